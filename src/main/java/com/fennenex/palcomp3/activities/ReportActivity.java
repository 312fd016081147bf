package com.fennenex.palcomp3.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.fennenex.palcomp3.R;

import unnamed.ScreenLogger;
import unnamed.ViewUtils;

public class ReportActivity extends PalcoBaseActivity {
	// MODO: 0- Direitos autorais | 1- Conteúdo violento | 2- Conteúdo ofensivo

	public int reportMode = 0;

	public EditText nameInput;
	public EditText phoneInput;
	public EditText detailsInput;
	public View continueButton;
	public View reasonsContainer;

	public String artistName;
	public String artistDns;

	public String reason;
	public String[] reasonOptions;
	public Spinner reasonsSpinner;

	public String nameLabel;
	public String validationMessage;
	public String requiredFieldInfo;

	public Toolbar toolbar;

	public final void readIntentExtras() {
		reportMode = getIntent().getExtras().getInt("mode");
		artistName = getIntent().getExtras().getString("artist_name");
		artistDns = getIntent().getExtras().getString("artist_dns");
	}

	public final void sendReportEmail() {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");

		String name = nameInput.getText().toString().trim();
		// Name and details each need at least two characters after trimming, so a single character
		// counts as missing.
		boolean nameOk = name.length() > 1;

		String details = detailsInput.getText().toString().trim();
		boolean detailsOk;
		// Valid details get two newlines so the next part of the formatted body starts after a
		// blank line; invalid details are blanked.
		if((detailsOk = details.length() > 1)) {
			details += "\n\n";
		} else {
			details = "";
		}

		// With both fields missing one combined message is shown; otherwise only the first missing
		// field, name before details, is reported and focused.
		if(!detailsOk && !nameOk) {
			Toast.makeText(this, validationMessage + " " + nameLabel + " e " + requiredFieldInfo, Toast.LENGTH_SHORT).show();
			return;
		}

		if(!nameOk) {
			Toast.makeText(this, validationMessage + " " + nameLabel, Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return;
		}

		if(!detailsOk) {
			Toast.makeText(this, validationMessage + " " + requiredFieldInfo, Toast.LENGTH_SHORT).show();
			detailsInput.requestFocus();
			return;
		}

		String phone = phoneInput.getText().toString();
		String reasonSelected = "";
		String subject = "";

		Resources res = getResources();
		switch (reportMode) {
			case 0:
				// Only mode 0 has the spinner, so only it appends the chosen sub-reason,
				// lowercased, to the subject. A mode other than 0, 1 or 2 leaves the subject
				// empty.
				reasonSelected = reasonOptions[reasonsSpinner.getSelectedItemPosition()];
				subject = String.format(res.getString(R.string.report_email_subject) + " - " + reasonSelected.toLowerCase(), reason);
				break;
			case 1:
			case 2:
				subject = String.format(res.getString(R.string.report_email_subject), reason);
				break;
		}

		// Arguments fill the body template in order: artist info, reason, details with its
		// trailing blank line, name and phone; the phone is not checked and may be empty.
		String body = String.format(
			res.getString(R.string.report_email_body),
				buildArtistInfo(),
				reason,
				details,
				name,
				phone
		);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		// EXTRA_EMAIL takes an array of addresses; here it holds one recipient from resources.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { res.getString(R.string.report_email_to) });

		startActivity(Intent.createChooser(emailIntent, res.getString(R.string.info_contacts_send_email)));
	}

	/**
	 * Joins the artist name with a page link built from artistDns, followed by a trailing space.
	 */
	public final String buildArtistInfo() {
		return artistName + " (https://www.artist-pages.example/"+artistDns+") ";
	}

	public final void bindViews() {
		nameInput = (EditText)findViewById(R.id.name);
		phoneInput = (EditText)findViewById(R.id.phone);
		detailsInput = (EditText)findViewById(R.id.details);
		continueButton = findViewById(R.id.btContinue);
		reasonsContainer = findViewById(R.id.reasonsContainer);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendReportEmail();
			}
		});
	}

	public final void setupReasonSpinner() {
		Resources res = getResources();
		reason = res.getString(R.string.report_reason_copyright);
		reasonsSpinner = (Spinner)findViewById(R.id.reasons);

		// Order must match the cases in updateDetailsHint, which picks the hint by the same
		// position.
		reasonOptions = new String[] {
			res.getString(R.string.report_stolen_songs),
			res.getString(R.string.report_stolen_img),
			res.getString(R.string.report_fake_artist)
		};

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.report_spinner_item, reasonOptions);
		reasonsSpinner.setAdapter(adapter);

		reasonsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				updateDetailsHint(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		// Sets the hint for the first entry up front, matching the spinner's initial selection.
		updateDetailsHint(0);
	}

	public final void updateDetailsHint(int position) {
		switch (position) {
			case 0:
				detailsInput.setHint(R.string.report_stolen_songs_more_info);
				break;
			case 1:
				detailsInput.setHint(R.string.report_stolen_img_more_info);
				break;
			case 2:
				detailsInput.setHint(R.string.report_fake_artist_more_info);
				break;
		}
	}

	/**
	 * Modes 1 and 2 have no sub-reasons, so the spinner container is hidden and a general hint is
	 * used.
	 */
	public final void setOffensiveReason() {
		reason = getResources().getString(R.string.report_reason_offensive);
		reasonsContainer.setVisibility(View.GONE);
		detailsInput.setHint(R.string.report_more_info);
	}

	public final void setViolentReason() {
		reason = getResources().getString(R.string.report_reason_violent);
		reasonsContainer.setVisibility(View.GONE);
		detailsInput.setHint(R.string.report_more_info);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenLogger.logScreen("ReportActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		readIntentExtras();

		nameLabel = getResources().getString(R.string.your_name);
		validationMessage = getResources().getString(R.string.you_must_inform);
		requiredFieldInfo = getResources().getString(R.string.report_required_field_info);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		bindViews();

		// bindViews must run first because these methods use detailsInput and reasonsContainer;
		// reason must be set here before it becomes the title below.
		switch (reportMode) {
			case 0: setupReasonSpinner(); break;
			case 1: setViolentReason(); break;
			case 2: setOffensiveReason(); break;
		}

		getSupportActionBar().setTitle(reason);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like back, and the superclass result is still returned.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		ScreenLogger.logScreen("ReportActivity");
		super.onResume();
	}
}
