/*
 * Shows a title-less login form whose host URL and carrier ID fields start from the application's
 * stored preferences, and on the login button hands the edited values to the attached context. The
 * context becomes the listener in onAttach and is cleared in onDetach. ButterKnife binds the
 * fields in onViewCreated, after onCreateView has inflated the layout. A field left empty falls
 * back to the same default that is used when nothing is stored.
 */
package com.bradaza.hydraclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fastvpn.rudufg.R;
import com.bradaza.hydraclient.MainApplication;

public class LoginDialog extends DialogFragment {

    public static final String TAG = LoginDialog.class.getSimpleName();

    @BindView(R.id.host_et)
    EditText hostUrlEditText;

    @BindView(R.id.carrier_et)
    EditText carrierIdEditText;

    LoginListener listener;

    /**
     * The arguments bundle is empty, so no state reaches the fragment through it.
     */
    public static LoginDialog newInstance() {
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a context that implements LoginListener is kept; otherwise listener stays null.
        if (context instanceof LoginListener) {
            listener = (LoginListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the fields are read below, or they are still null.
        ButterKnife.bind(this, view);

        SharedPreferences sharedPref = ((MainApplication) getActivity().getApplication()).getPrefs();
        // These defaults are the same values onLoginBtnClick puts in place of an empty field.
        String host = sharedPref.getString("com.bradaza.afvclient.STORED_HOST_KEY", "https://backend.bradaza.com");
        String carrierId = sharedPref.getString("com.bradaza.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID");

        hostUrlEditText.setText(host);
        carrierIdEditText.setText(carrierId);
        hostUrlEditText.requestFocus();

        // Asks for the soft keyboard to open with the focused host field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested on the fresh dialog, before any content is set, as
        // Android requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the context so the fragment holds no reference to it after detaching.
        this.listener = null;
    }

    @OnClick(R.id.login_btn)
    public void onLoginBtnClick(View v) {
        String host = hostUrlEditText.getText().toString();
        // An empty field gives the default, so a cleared host field still sends the backend URL.
        // Text that is only spaces is not empty and is sent as typed.
        if (host.equals("")) {
            host = "https://backend.bradaza.com";
        }
        String carId = carrierIdEditText.getText().toString();
        if (carId.equals("")) {
            carId = "YOUR_CARRIER_ID";
        }
        // login runs before onLoggedIn, and the dialog closes only after both return.
        listener.login(host, carId);
        listener.onLoggedIn();
        dismiss();
    }

    /**
     * Must be implemented by the context the dialog attaches to, for onAttach to pick it up.
     */
    public interface LoginListener {

        void login(String host, String carrierId);

        void onLoggedIn();
    }
}
