/*
 * Shows a contact form for one artist and posts the message, with a captcha answer, to the
 * backend. onCreate reads the artist id from the intent, binds the views, sets input types and
 * starts reloadCaptcha, which fetches a captcha, stores it in captchaInfo and draws its image with
 * Glide. The send menu item runs submitForm: validateFields must pass, then the loading view is
 * shown, inputs are locked and sendContactMessage posts the form with captchaInfo's token. Its
 * callback reports onFinished before the outcome, so inputs are unlocked before success, an error
 * dialog or a captcha retry is handled.
 */
package com.fennenex.palcomp3.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.gson.JsonObject;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.Captcha;
import com.fennenex.palcomp3.backend.ErrorMessages;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.ErrorDialog;
import com.fennenex.palcomp3.frontend.ParamsManager;

import unnamed.GraphQLCallback;
import unnamed.LoadingIndicator;
import unnamed.ScreenLogger;
import unnamed.ViewUtils;
import okhttp3.ResponseBody;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ArtistContactActivity extends PalcoBaseActivity {

  /**
   * Parsed from the intent as JSON in onCreate; a null artistId closes the activity.
   */
  public static class ArtistParams {
    public String artistId;

    public ArtistParams(String artistId) {
      this.artistId = artistId;
    }
  }

  /**
   * Null until the first captcha loads. validateFields rejects the form while it is null, which
   * keeps submitForm from reading a token from it too early.
   */
  public Captcha.CaptchaInfo captchaInfo;
  public String artistId;
  /**
   * Sent with the screen name to ScreenLogger in onCreate and onResume.
   */
  public String sourceId;
  public View loadingView;
  public ImageView captchaImage;
  public TextView nameField;
  public TextView emailField;
  public TextView messageField;
  public TextView captchaField;
  /**
   * Display density set in onCreate and used to scale the captcha image request in reloadCaptcha.
   */
  public float density;
  /**
   * Shared by form submission and captcha loading. Each of them cancels any run in progress,
   * starts the indicator and shows loadingView itself; this callback hides the view again.
   */
  public LoadingIndicator loadingHelper = new LoadingIndicator(new LoadingIndicator.Callback() {
    @Override
    public void onFinishLoading(){
      loadingView.setVisibility(View.GONE);
    }
  });

  /**
   * Sends the form fields to PalcoApi under the server's property names and maps the result onto
   * callback. HTTP status 412 goes to onCaptchaRequired; any other failure goes to onError with
   * the NetworkError.
   */
  public static void sendContactMessage(String artistId, String name, String email, String message, String token, String captcha, final ContactCallback callback) {
    JsonObject requestPayload = new JsonObject();
    requestPayload.addProperty("nome", name);
    requestPayload.addProperty("email", email);
    requestPayload.addProperty("mensagem", message);
    requestPayload.addProperty("uss", token);
    requestPayload.addProperty("captcha", captcha);
    PalcoApi.getApi().sendArtistMessage(artistId, requestPayload)
        .enqueue(new GraphQLCallback<ResponseBody>() {
          @Override
          public void onSuccess(ResponseBody responseBody) {
            // onFinished comes first on both paths, so the caller re-enables its UI before
            // reacting to the outcome.
            callback.onFinished();
            callback.onSuccess();
          }
          @Override
          public void onFailure(NetworkError error, int status) {
            callback.onFinished();
            if (status == 412) {
              callback.onCaptchaRequired();
            }
            else {
              callback.onError(error);
            }
          }
        });
  }

  /*
    Clears all fields
  */
  public final void clearFields() {
    nameField.setText("");
    emailField.setText("");
    messageField.setText("");
    captchaField.setText("");
  }

  /*
    Disable inputs while loading
  */
  public final void disableInputs() {
    // Sets TYPE_NULL on the name, email and captcha fields; enableInputs restores the types of
    // those same three fields.
    nameField.setInputType(InputType.TYPE_NULL);
    emailField.setInputType(InputType.TYPE_NULL);
    captchaField.setInputType(InputType.TYPE_NULL);
  }

  /*
    Enable inputs while load ended
  */
  public final void enableInputs() {
    // Also called from onCreate to give the fields their starting types: capitalised person names,
    // email addresses and digits only for the captcha answer.
    nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    captchaField.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  /*
    Show error alert with custom message
  */
  public final void showError(NetworkError error) {
    String errorMsg = ErrorMessages.getMessage(this, error);

    new ErrorDialog().show(this, errorMsg);
  }

  /*
    Submit contact form on backend
  */
  public final void submitForm() {
    // validateFields has already set the field errors and moved focus, so nothing more is shown
    // here.
    if (!validateFields()) {
      return;
    }

    // Cancelling first restarts the indicator even when a captcha load is still running.
    loadingHelper.cancel();
    loadingHelper.start();
    loadingView.setVisibility(View.VISIBLE);
    disableInputs();

    // captchaInfo is non-null here because validateFields fails without it.
    sendContactMessage(artistId,
        nameField.getText().toString(),
        emailField.getText().toString(),
        messageField.getText().toString(),
        captchaInfo.getToken(),
        captchaField.getText().toString(),
        new ContactCallback() {
          @Override
          public void onSuccess() {
              // Clears the form and requests a new captcha, so the next send carries a new token.
              // The success text is shown through ErrorDialog.
              clearFields();
              reloadCaptcha();
              nameField.requestFocus();

              ErrorDialog errorDialog = new ErrorDialog();
              errorDialog.show(ArtistContactActivity.this, getResources().getString(R.string.contact_success));
          }

          @Override
          public void onFinished() {
            loadingHelper.stop();
            enableInputs();
          }

          @Override
          public void onError(NetworkError error) {
            showError(error);
          }

          @Override
          public void onCaptchaRequired() {
            // Fetches a new captcha, which also empties the answer field, then marks that field
            // with the contact_error text and focuses it.
            reloadCaptcha();
            captchaField.setError(getResources().getString(R.string.contact_error));
            captchaField.requestFocus();
          }
        });
  }

  /*
    Reloads captcha
  */
  public final void reloadCaptcha() {
    // Clears the previous answer, shows the loading view and asks Captcha.INSTANCE for a new
    // captcha. The indicator stops on a request error, on a Glide failure or when the image is
    // ready.
    captchaField.setText("");
    loadingHelper.cancel();
    loadingHelper.start();
    loadingView.setVisibility(View.VISIBLE);

    Captcha.INSTANCE.requestCaptcha(new Captcha.CaptchaListener() {
      @Override
      public void onError(NetworkError error) {
        loadingHelper.stop();
        showError(error);
      }

      @Override
      public void onSuccess(Captcha.CaptchaInfo info) {
        // captchaInfo is stored before the destroyed check. The image load is then skipped for a
        // destroyed activity, because Glide.with rejects one.
        captchaInfo = info;
        if (isDestroyed()) {
          return;
        }
        String imageUrl = info.getImageUrl();
        // Appends "m" set to density times 1.5; e.g. density 2.0 gives m=3.0 and density 2.75
        // gives m=4.125.
        Uri imageUri = Uri.parse(imageUrl)
          .buildUpon()
          .appendQueryParameter("m", String.valueOf(density * 1.5))
          .build();

        Glide.with(ArtistContactActivity.this).asBitmap().load(imageUri)
            .listener(new RequestListener<Bitmap>() {
              @Override
              public boolean onLoadFailed(GlideException e, Object uri, Target<Bitmap> target, boolean isFirstResource) {
                loadingHelper.stop();
                showError(NetworkError.SERVER_ERROR);
                return false;
              }

              @Override
              public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource isFromMemoryCache, boolean isFirstResource) {
                loadingHelper.stop();
                return false;
              }
            })
            .into(captchaImage);
      }
    });
  }

  /*
    Validate contact inputs
  */
  public final boolean validateFields() {
    // Checks all four fields rather than stopping at the first failure, so every invalid field
    // shows contact_error at once, then focuses the first invalid one in form order. E.g. a bad
    // email and an empty captcha answer mark both fields, focus the email field and return false.
    String errorText = getResources().getString(R.string.contact_error);
    boolean isInvalid = false;
    View firstFocusField = null;

    if (nameField.getText().length() > 0) {
      nameField.setError(null);
    }
    else {
      nameField.setError(errorText);
      firstFocusField = nameField;
      isInvalid = true;
    }

    if (ViewUtils.isValidEmail(emailField.getText().toString())) {
      emailField.setError(null);
    }
    else {
      emailField.setError(errorText);
      if (firstFocusField == null) {
        firstFocusField = emailField;
      }
      isInvalid = true;
    }

    if (messageField.getText().length() > 0) {
      messageField.setError(null);
    }
    else {
      messageField.setError(errorText);
      if (firstFocusField == null) {
        firstFocusField = messageField;
      }
      isInvalid = true;
    }

    // An answer counts only when a captcha has loaded, since its token is sent with it.
    if (captchaInfo != null && captchaField.getText().length() > 0) {
      captchaField.setError(null);
    }
    else {
      captchaField.setError(errorText);
      if (firstFocusField == null) {
        firstFocusField = captchaField;
      }
      isInvalid = true;
    }

    if (firstFocusField != null) {
      firstFocusField.requestFocus();
    }

    return !isInvalid;
  }

  /*
    Android lifecycle
  */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The params are read before super.onCreate runs, so sourceId is already set for this first
    // log.
    ArtistParams params = ParamsManager.asJson().getFromIntent(getIntent(), ArtistParams.class);

    sourceId = params.artistId;
    ScreenLogger.logScreen("ArtistContactActivity", sourceId);

    super.onCreate(savedInstanceState);

    setContentView(R.layout.contact_form);
    setSupportActionBar(findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ViewUtils.setupActivity(this);

    density = getResources().getDisplayMetrics().density;
    loadingView = findViewById(R.id.loading);
    captchaImage = findViewById(R.id.image);

    // One listener serves both the refresh button and the captcha image; either one fetches a new
    // captcha.
    View.OnClickListener captchaClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reloadCaptcha();
      }
    };
    findViewById(R.id.update_captcha).setOnClickListener(captchaClickListener);
    captchaImage.setOnClickListener(captchaClickListener);

    nameField = findViewById(R.id.name);
    emailField = findViewById(R.id.email);
    messageField = findViewById(R.id.message);
    captchaField = findViewById(R.id.captcha);
    enableInputs();


    // Reload captcha
    reloadCaptcha();

    // Set artist data
    if (params.artistId == null) {
      // With no artist id the activity finishes, though the captcha request started above is
      // already under way.
      finish();
    }
    else {
      artistId = params.artistId;
    }
  }

  @Override
  public void onResume() {
    ScreenLogger.logScreen("ArtistContactActivity", sourceId);
    super.onResume();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // ViewUtils gets the key event first; the default handling runs only when it returns false.
    return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.contact, menu);

    // CHROMECAST
    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
    // END_CHROMECAST

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Up navigation hides the keyboard for each of the four fields before going back. Both handled
    // items still fall through to the superclass call below.
    switch (item.getItemId()) {
      case android.R.id.home:
        ViewUtils.hideKeyboard(nameField);
        ViewUtils.hideKeyboard(messageField);
        ViewUtils.hideKeyboard(emailField);
        ViewUtils.hideKeyboard(captchaField);

        super.onBackPressed();

        break;

      case R.id.menu_send:
        submitForm();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Implemented inline by submitForm; sendContactMessage calls onFinished and then exactly one of
   * the other three methods.
   */
  public interface ContactCallback {
    void onSuccess();
    void onError(NetworkError error);
    void onCaptchaRequired();
    void onFinished();
  }
}
