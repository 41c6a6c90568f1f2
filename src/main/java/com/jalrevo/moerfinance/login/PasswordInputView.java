/*
 * Builds a password field from the login_password_input layout, with a toggle that switches
 * between masked and plain text. init must run before any other method, because it inflates the
 * view and looks up the edit text and button they use. The caller then places getView in its own
 * layout. getPassword reads the current text, and isValid passes it to PasswordValidator, which
 * shows its own toast.
 */
package com.jalrevo.moerfinance.login;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.utils.PasswordValidator;

/**
 * A password field with a show/hide switch; isValid checks the password by the app's password
 * rules and toasts what is wrong.
 */
public class PasswordInputView implements View.OnClickListener {

    private final Context context;
    private ViewGroup container;
    private View view;
    private EditText passwordEdit;
    private ImageView showPasswordButton;
    /**
     * Tracks the field's current mode; it starts false and only setPasswordVisible changes it.
     */
    private boolean passwordVisible;

    public PasswordInputView(Context context) {
        this.context = context;
    }

    /** The parent the field's layout params come from; may be null. */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void init() {
        // Inflated without attaching; the container is used only for layout params, and the caller
        // adds getView itself.
        view = LayoutInflater.from(context).inflate(R.layout.login_password_input, container, false);
        passwordEdit = (EditText) view.findViewById(R.id.password);
        showPasswordButton = (ImageView) view.findViewById(R.id.show_password);
        showPasswordButton.setOnClickListener(this);
        // Sets the masked mode, the matching icon and the flag together, so the three start in
        // agreement.
        setPasswordVisible(false);
    }

    public void setHint(String hint) {
        passwordEdit.setHint(hint);
    }

    public View getView() {
        return view;
    }

    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public boolean isValid() {
        // Returns the validator's verdict on the raw text, empty text included.
        return PasswordValidator.validatePasswordWithToast(context, getPassword());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_password) {
            setPasswordVisible(!passwordVisible);
        }
    }

    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        passwordEdit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        showPasswordButton.setImageResource(visible ? R.drawable.clearable_edittext_show_password
                : R.drawable.clearable_edittext_hide_password);
        // Moves the caret to the end after the mode switch, so typing continues after the last
        // character.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
}
