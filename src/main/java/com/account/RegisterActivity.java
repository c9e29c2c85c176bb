/*
 * Runs an account registration screen: onCreate binds the layout's views and a Handler, then
 * bindTextWatchers attaches delayed field checks, button handlers and the agreement links. The
 * register button and the close button both first require the agreement checkbox, offering a
 * dialog that can tick it for the user. submitForm validates the fields in a fixed order, shows a
 * progress dialog and passes the data to ActivityHolder.instance2().register, whose callback
 * reports the result after a delay and, on success, saves the username and closes the screen. The
 * code field's watcher writes scaleType, which submitForm later reads, and every delayed step is
 * posted to the shared timer Handler.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.jrxfd.mi.R;

import sdk.core.util.text.codec.StringDecoder;
import sdk.core.util.text.codec.StringDecoder2;
import sdk.account.common.ui.ActivityHolder;
import sdk.account.common.ui.BaseActivity;
import sdk.account.common.ui.InputChecker;
import sdk.account.support.web.agreement.AgreementHolder;

public class RegisterActivity
extends BaseActivity {
    public EditText usernameEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText phoneEdit;
    public EditText codeEdit;
    public ImageView closeButton;
    public ImageView realNameButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;
    /**
     * Log tag for the username watcher's Log.i call, read through getTag.
     */
    public String tag = StringDecoder2.decode(new byte[]{}, 24);

    // Static accessors used by the listeners below.
    public static CheckBox getAgreeCheckBox(RegisterActivity activity) {
        return activity.agreeCheckBox;
    }

    public static String getTag(RegisterActivity activity) {
        return activity.tag;
    }

    public static EditText getPasswordEdit(RegisterActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * Delegates to submitForm, so a caller gets the same validation order and early returns as the
     * register button.
     */
    public static void triggerSubmit(RegisterActivity activity) {
        activity.submitForm();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up only after setContentView, since findViewById searches the inflated
        // layout.
        this.setContentView(R.layout.tsl);
        this.closeButton = this.findViewById(R.id.dpf);
        this.usernameEdit = this.findViewById(R.id.n94);
        this.passwordEdit = this.findViewById(R.id.a_v);
        this.confirmEdit = this.findViewById(R.id.yf);
        this.phoneEdit = this.findViewById(R.id.vk1);
        this.codeEdit = this.findViewById(R.id.lbj);
        this.realNameButton = this.findViewById(R.id.tv_realname_register);
        this.agreementText = this.findViewById(R.id.tv_agreement);
        this.agreeCheckBox = this.findViewById(R.id.sxi);
        // Created on the thread running onCreate, the main thread, so Runnables posted to it later
        // run there and may touch views; it must exist before bindTextWatchers, whose listeners
        // post to it.
        this.timer = new Handler();
        // Must come after the lookups above, since it dereferences those fields, including
        // agreementText for the links.
        this.bindTextWatchers();
    }

    // Characters 6-10 and 11-15 of the agreement text become red, tappable links.
    public final void setupAgreementLinks() {
        // The layout's text is copied as a plain String, so any styling already on it is dropped
        // and only the two spans below apply; the text must be at least 15 characters long or
        // setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.agreementText.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // Opens the user agreement through the navigator held by AgreementHolder; the
                // second span does the same for the privacy policy.
                AgreementHolder.getNavigator().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Overriding updateDrawState without calling super sets only the colour, so the
                // default link underline is not drawn.
                textPaint.setColor(Color.RED);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                AgreementHolder.getNavigator().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.RED);
            }
        };
        // End indexes are exclusive: 6 to 10 covers indexes 6, 7, 8 and 9, and 11 to 15 covers 11
        // through 14, leaving index 10 unstyled between the two links.
        spannableStringBuilder.setSpan(clickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementText.setText(spannableStringBuilder);
    }

    // Each field check runs 3 seconds after the user stops typing.
    public final void bindTextWatchers() {
        // The three watchers share one debounce pattern: removeCallbacks cancels the check posted
        // by the previous edit, so typing "abc" quickly leaves only the check scheduled after "c",
        // which runs 3000 ms later.
        this.usernameEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Logs the trimmed username on every edit under tag.
                Log.i(RegisterActivity.getTag(RegisterActivity.this), StringDecoder2.decode(new byte[0], 108) + editable.toString().trim());
                RegisterActivity.this.timer.removeCallbacks(RegisterActivity.this.usernameCheckTask);
                // No check is scheduled when the trimmed text contains the decoded marker, and the
                // pending one was already cancelled above, so such text ends with no check at all.
                if (!editable.toString().trim().contains(StringDecoder2.decode(new byte[0], 9))) {
                    RegisterActivity.this.timer.postDelayed(RegisterActivity.this.usernameCheckTask, 3000L);
                }
            }
        });
        this.confirmEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares untrimmed texts; a check is scheduled only while the confirmation
                // differs from the password, so typing a matching value cancels any pending one.
                RegisterActivity.this.timer.removeCallbacks(RegisterActivity.this.passwordCheckTask);
                if (!RegisterActivity.getPasswordEdit(RegisterActivity.this).getText().toString().equals(editable.toString())) {
                    RegisterActivity.this.timer.postDelayed(RegisterActivity.this.passwordCheckTask, 3000L);
                }
            }
        });
        this.codeEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegisterActivity.this.timer.removeCallbacks(RegisterActivity.this.codeCheckTask);
                // scaleType is refreshed on every edit, even when no check gets scheduled;
                // submitForm later compares it against its own decoded value.
                RegisterActivity.this.scaleType = InputChecker.normalize(editable.toString().trim());
                if (!RegisterActivity.this.scaleType.equals(StringDecoder.decode(new byte[0], 96))) {
                    RegisterActivity.this.timer.postDelayed(RegisterActivity.this.codeCheckTask, 3000L);
                }
            }
        });
        this.realNameButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Fades the tapped view from transparent to opaque over 300 ms as feedback; it
                // does not delay the logic below.
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
                if (!RegisterActivity.getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    // Back and outside taps cannot dismiss this dialog; the neutral button just
                    // closes it, while the positive button ticks the checkbox and submits, so
                    // accepting here equals ticking first.
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(StringDecoder.decode(new byte[0], 5)).setMessage(StringDecoder2.decode(new byte[0], 32)).setCancelable(false).setNeutralButton(StringDecoder2.decode(new byte[0], 155), new DialogInterface.OnClickListener(){

                        public void onClick(DialogInterface dialogInterface, int n) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton(StringDecoder.decode(new byte[0], 177), new DialogInterface.OnClickListener(){

                        public void onClick(DialogInterface dialogInterface, int n) {
                            RegisterActivity.getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialogInterface.dismiss();
                            RegisterActivity.this.submitForm();
                        }
                    }).create().show();
                } else {
                    RegisterActivity.this.submitForm();
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
                // Same agreement gate as the register button, but the positive action finishes the
                // activity instead of submitting.
                if (!RegisterActivity.getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(StringDecoder2.decode(new byte[0], 49)).setMessage(StringDecoder.decode(new byte[0], 253)).setCancelable(false).setNeutralButton(StringDecoder2.decode(new byte[0], 177), new DialogInterface.OnClickListener(){

                        public void onClick(DialogInterface dialogInterface, int n) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton(StringDecoder2.decode(new byte[0], 31), new DialogInterface.OnClickListener(){

                        public void onClick(DialogInterface dialogInterface, int n) {
                            RegisterActivity.getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialogInterface.dismiss();
                            RegisterActivity.this.finish();
                        }
                    }).create().show();
                } else {
                    RegisterActivity.this.finish();
                }
            }
        });
        // Runs after the listeners are attached; it needs agreementText, already found in
        // onCreate.
        this.setupAgreementLinks();
    }

    public final void submitForm() {
        // Every field is trimmed before testing, so input of only spaces counts as empty. Checks
        // stop at the first failure and show a single message: with username and password filled
        // but confirmation empty, only the confirmation message appears.
        String username = this.usernameEdit.getText().toString().trim();
        if (username.length() == 0) {
            this.showMessage(StringDecoder2.decode(new byte[0], 71));
            return;
        }
        String password = this.passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            this.showMessage(StringDecoder.decode(new byte[0], 254));
            return;
        }
        String confirm = this.confirmEdit.getText().toString().trim();
        if (confirm.length() == 0) {
            this.showMessage(StringDecoder.decode(new byte[0], 94));
            return;
        }
        String phone = this.phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            this.showMessage(StringDecoder.decode(new byte[0], 239));
            return;
        }
        String verifyCode = this.codeEdit.getText().toString().trim();
        if (verifyCode.length() == 0) {
            this.showMessage(StringDecoder.decode(new byte[0], 190));
            return;
        }
        // Format checks come after all emptiness checks, so an empty phone is reported before a
        // malformed username.
        if (!username.contains(StringDecoder2.decode(new byte[0], 213))) {
            this.showMessage(StringDecoder.decode(new byte[0], 224));
            return;
        }
        // Compares trimmed values, so "pw " and "pw" match here even though the confirm watcher
        // treated them as different.
        if (!password.equals(confirm)) {
            this.showMessage(StringDecoder2.decode(new byte[0], 93));
            return;
        }
        // When scaleType differs from the expected value, its own text is shown as the error.
        if (!this.scaleType.equals(StringDecoder2.decode(new byte[0], 235))) {
            this.showMessage(this.scaleType);
            return;
        }
        // Kept in addToLong so the callback can dismiss it once the result arrives.
        this.addToLong = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[0], 0));
        // The field values are effectively final locals, which lets the nested Runnable read
        // username later.
        ActivityHolder.instance2().register(username, password, phone, verifyCode, new ActivityHolder.RegisterCallback(){

            @Override
            public void onResult(final int code, final String message, int viewHeight) {
                // Dismissed as soon as the result arrives, before the delayed message.
                RegisterActivity.this.addToLong.dismiss();
                // Any code other than 0 counts as failure and its message follows a prefix. On
                // success the timing is: result, 1000 ms, success message, another 1000 ms, then
                // username saved and screen closed, about 2 s after the result.
                RegisterActivity.this.timer.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        if (code == 0) {
                            RegisterActivity.this.showMessage(StringDecoder2.decode(new byte[0], 127));
                            RegisterActivity.this.timer.postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    // The username is stored only after success, just before the
                                    // screen closes.
                                    BaseActivity.lastTimestamp.saveUsername(username);
                                    RegisterActivity.this.finish();
                                }
                            }, 1000L);
                        } else {
                            RegisterActivity.this.showMessage(StringDecoder2.decode(new byte[0], 25) + message);
                        }
                    }
                }, 1000L);
            }
        });
    }

}
