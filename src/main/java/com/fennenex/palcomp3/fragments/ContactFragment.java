/*
 * Shows a contact form with name, email and message fields and sends it as a support request. The
 * send menu item sets the sending flag and calls sendMessage, which validates the fields, shows
 * the loading view, disables input and hands the text to sendSupportRequest. That method builds
 * the JSON body, calls the API and reports back through SubmitCallback, calling onFinished before
 * onSuccess or onFailure. The views are looked up in onCreateView, so the lifecycle and menu
 * handlers that touch them rely on it having run first.
 */
package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.frontend.PalcoDialog;

import java.text.Normalizer;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.AppIndexingHelper;
import unnamed.ScreenLogger;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.CheckUtil;
import unnamed.LoadingIndicator;
import unnamed.ErrorDialog;
import com.fennenex.palcomp3.backend.ErrorMessages;
import unnamed.ViewUtils;
import unnamed.GraphQLCallback;
import unnamed.SupportResponse;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MediaRouteHelper;

public class ContactFragment extends PalcoBaseFragment {
    /**
     * Built once from build constants: maker "Maker", model "M1" and SDK 30 give "Maker M1 (SDK
     * 30)".
     */
    public static final String deviceInfo = String.format("%s %s (SDK %s)", Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
    public ViewGroup formView;
    public TextView nameInput;
    public TextView emailInput;
    public TextView messageInput;
    public View loadingView;
    public LoadingIndicator loadingState;
    /**
     * True from the send tap until validation fails or the request's onFinished runs, so taps
     * while a request is pending are ignored.
     */
    public boolean sending;
    public AppIndexingHelper appIndexer;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    public interface SubmitCallback {
        void onFinished();
        void onSuccess();
        void onFailure(NetworkError error);
    }

    public ContactFragment() {
        // This finish callback is the only place the loading view is hidden again. It uses
        // loadingView, which is assigned when the view is created in onCreateView.
        loadingState = new LoadingIndicator(new LoadingIndicator.Callback() {
            @Override
            public void onFinishLoading() {
                loadingView.setVisibility(View.GONE);
            }
        });

        sending = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hide keyboard
        Activity activity = getActivity();
        // The keyboard is hidden only when some view holds focus, because the window token comes
        // from that view.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show keyboard
        nameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focuses the name field and forces the keyboard open, so the form is ready for typing
        // each time the fragment resumes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // AppIndexing
    @Override
    public void onStart() {
        super.onStart();
        logAppIndexing();
    }

    @Override
    public void onStop() {
        // A failure while stopping the indexer is logged rather than thrown, so super.onStop still
        // runs.
        try {
            // AppIndexing
            appIndexer.stop();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }

        super.onStop();
    }

    public final void clearFields() {
        nameInput.setText("");
        emailInput.setText("");
        messageInput.setText("");
    }

    public final void disableInputs() {
        // TYPE_NULL stops the keyboard from editing the name and email fields while a request is
        // in flight; enableInputs gives them back their text types.
        nameInput.setInputType(InputType.TYPE_NULL);
        emailInput.setInputType(InputType.TYPE_NULL);
    }

    public final void enableInputs() {
        // Called from onCreateView to set the initial types and from onFinished to undo
        // disableInputs.
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public final void logAppIndexing() {
        Activity activity = getActivity();
        // Indexing is skipped when there is no host activity or it is closing.
        if( activity == null || activity.isFinishing() ) return;
        appIndexer.start(
                Uri.parse("android-app://com.fennenex.palcomp3/http/music-site.example/contato.htm"),
                Uri.parse("https://www.music-site.example/contato.htm"),
                getResources().getString(R.string.menu_contact)
        );
        Log.d("AppIndexing", "Setting AppIndexing Contact");
    }

    public final void sendMessage() {
        if (!validateForm()) {
            // Clears the flag set in onOptionsItemSelected so the next send tap is accepted after a validation
            // failure.
            sending = false;
            return;
        } else {

            // Start loading
            loadingState.reset();
            loadingState.start();
            loadingView.setVisibility(View.VISIBLE);
            disableInputs();

            // The activity and email are captured when the request starts, so the success handler
            // uses them even after the fields are cleared.
            final FragmentActivity fragmentActivity = getActivity();
            final String email = emailInput.getText().toString();
            final String androidId = CheckUtil.getDeviceId(fragmentActivity);

            sendSupportRequest(nameInput.getText().toString(), email, messageInput.getText().toString(), androidId, new SubmitCallback() {
                @Override
                public void onFinished() {
                    // This runs before onSuccess or onFailure, so the loading view, the inputs and
                    // the sending flag are restored whatever the outcome.
                    loadingState.finish();
                    enableInputs();
                    sending = false;
                }

                @Override
                public void onSuccess() {
                    // Activity may have died
                    if (fragmentActivity == null || fragmentActivity.isFinishing()) return;

                    clearFields();
                    nameInput.requestFocus();

                    final PalcoDialog dialog = PalcoDialog.newInstance();
                    dialog.setMessage(fragmentActivity.getString(R.string.main_contact_success, email));
                    dialog.setPositiveButton(fragmentActivity.getString(R.string.prompt_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                    transaction.add((Fragment) dialog, (String) null);
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, instead of throwing.
                    transaction.commitAllowingStateLoss();
                }

                @Override
                public void onFailure(NetworkError error) {
                    showError(error);
                }
            });
        }
    }

    /**
     * All three fields are checked without stopping at the first failure, so each invalid field
     * gets its error mark at once. A field that passes has its old error cleared. Returns true
     * only when no field failed.
     */
    public final boolean validateForm() {
        String errorMessage = getResources().getString(R.string.contact_error);
        boolean error = false;

        if(nameInput.getText().length() > 0)
            nameInput.setError(null);
        else {
            nameInput.setError(errorMessage);
            error = true;
        }

        if(ViewUtils.isValidEmail(emailInput.getText().toString()))
            emailInput.setError(null);
        else {
            emailInput.setError(errorMessage);
            error = true;
        }

        if(messageInput.getText().length() > 0)
            messageInput.setError(null);
        else {
            messageInput.setError(errorMessage);
            error = true;
        }

        return !error;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_send:
            // The flag is set before sendMessage runs. A tap while it is already true is consumed
            // without sending.
            if (!sending) {
                sending = true;
                sendMessage();
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes the fragment receive onCreateOptionsMenu, which supplies the send item.
        setHasOptionsMenu(true);
        // Analytics
        AnalyticsTracker.trackScreen(getActivity(), "/AbaContato");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        formView = (ViewGroup) inflater.inflate(R.layout.contact_form, container, false);

        // The layout's own toolbar is hidden, so sending is reached only through the options menu.
        formView.findViewById(R.id.toolbar).setVisibility(View.GONE);

        // Hide captcha component
        formView.findViewById(R.id.captcha_container).setVisibility(View.GONE);

        loadingView = formView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);

        nameInput = (TextView) formView.findViewById(R.id.name);
        emailInput = (TextView) formView.findViewById(R.id.email);
        messageInput = (TextView) formView.findViewById(R.id.message);

        enableInputs();

        // Created here, so the onStart and onStop indexing calls depend on the view having been
        // created.
        appIndexer = new AppIndexingHelper();

        return formView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu before the contact menu and the media
        // route button are added.
        menu.clear();
        inflater.inflate(R.menu.contact, menu);
        MediaRouteHelper.INSTANCE.setUpMediaRouteButton(getActivity(), menu, R.id.media_route_menu_item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final void showError(NetworkError error) {
        String msgErrorSignUp = ErrorMessages.getMessage(getActivity(),error);
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.show(getActivity(), msgErrorSignUp);
    }

    /**
     * dispositivo goes to the API call with the app version and user agent. The JSON body carries
     * the three form fields plus deviceInfo.
     */
    public void sendSupportRequest(String vnome, String vemail, String vmensagem, String dispositivo, final SubmitCallback callback) {
        JsonObject params = new JsonObject();
        String nome = vnome;
        String email = vemail;
        String mensagem = vmensagem;
        String dispositivoInfo = deviceInfo;
        // The user agent is reduced to ASCII. NFD splits accented letters, each run of combining
        // marks becomes "?", and any other non-ASCII character becomes "?", so "é" turns into
        // "e?".
        String userAgent = Normalizer.normalize(ScreenLogger.getUserAgent(), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "?")
                .replaceAll("[^\\x00-\\x7F]", "?");

        params.addProperty("nome", nome);
        params.addProperty("email", email);
        params.addProperty("mensagem", mensagem);
        params.addProperty("dispositivo", dispositivoInfo);

        PalcoApi.getInstance().sendSupport(dispositivo, CheckUtil.getAppVersion(), userAgent, params).enqueue(new GraphQLCallback<SupportResponse>() {
            @Override
            public void onSuccess(SupportResponse result) {
                callback.onFinished();
                callback.onSuccess();
            }

            @Override
            public void onError(NetworkError error, int responseCode) {
                // On error the same order holds: onFinished first, then onFailure with the error.
                // The response code is not passed on.
                callback.onFinished();
                callback.onFailure(error);
            }
        });
    }

}
