/*
 * Shows a consent screen whose text has tappable links that open the user agreement, the privacy
 * policy and, when AppConfig supplies a message, a child policy. The three buttons are told apart
 * by integer tags set in onCreate (1 close, 2 positive, 3 negative). onClick routes each tag,
 * checked against getAgreementFlag, to one of three outcomes: finish via closeDialog, finish after
 * PrivacyManager.stopAll, or show a second confirmation dialog. While that confirmation is up,
 * rootView is hidden, and its buttons either finish the activity or make rootView visible again.
 * companyIndex and flag are filled in onCreate and read later by the link and tip-URL handlers.
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.fy.jrxfd.mi.R;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;
import app.platform.core.service.agreement.AgreementSettings;
import app.platform.core.service.analytics.AnalyticsBridge;
import app.platform.core.service.config.AppConfig;
import app.platform.core.support.util.ActivityUtils;
import app.platform.core.support.util.DebugLog;
import app.sdk.PrivacyManager;
import app.sdk.widget.FixedSizeDialog;

public class PelneFenActivity extends FragmentActivity implements android.view.View.OnClickListener {
	/**
	 * Assigned in showCancelDialog and only read from that dialog's own listeners, which cannot
	 * fire before the assignment completes.
	 */
	private Dialog cancelDialog;
	private Button closeBtn,nagativeBtn,positiveBtn;
	private ImageView ageAppropriateTips;
	private View rootView = null;
	/**
	 * Age flag taken from AppConfig in onCreate; it selects the age image and is passed to
	 * getTipUrl when that image is tapped.
	 */
	public int flag = 0;
	/**
	 * Read from the launching intent in onCreate, defaulting to 0; every agreement, privacy and
	 * child-policy link passes it on.
	 */
	public int companyIndex = 0;

	private final String TAG =  StringDecoder2.decrypt(new byte[]{}, 169);

	/**
	 * Builds the confirmation dialog; title is not used, and a null listener leaves that view
	 * without a click handler. The message reuses the link text built with offsets for flag 1.
	 */
	private Dialog createMyDialog(Context context,String title,String positiveName,String negativeName,View.OnClickListener clickListener,
								  View.OnClickListener clickListener1,View.OnClickListener clickListener2) {
		Dialog dialog = new FixedSizeDialog(context,330.0F,-2.0F, R.layout.cng,R.style.urv);
		dialog.setContentView(R.layout.cng);
		TextView messageTv = dialog.findViewById(R.id.okw);
		Button positiveBtn = dialog.findViewById(R.id.btn_positive);
		Button negativeBtn = dialog.findViewById(R.id.btn_negative);
		ImageView colseTv = (AppCompatImageView) dialog.findViewById(R.id.utx);
		// Without LinkMovementMethod the ClickableSpans set in the text would not receive taps.
		messageTv.setMovementMethod(LinkMovementMethod.getInstance());
		messageTv.setText(createSpannableString(1),TextView.BufferType.SPANNABLE);
		positiveBtn.setText(positiveName);
		negativeBtn.setText(negativeName);
		if(clickListener != null){
			positiveBtn.setOnClickListener(clickListener);
		}
		if(clickListener1 != null){
			negativeBtn.setOnClickListener(clickListener1);
		}
		if(clickListener2 != null){
			colseTv.setOnClickListener(clickListener2);
		}
		return dialog;
	}

	/**
	 * The parameter flag shadows the field of the same name. Four strings are picked by whether
	 * the AppConfig message is empty and whether flag is 1. Ranges are hard-coded character
	 * offsets into those strings, so editing the string resources means updating these numbers.
	 * Example, flag 0: agreement link 7 to 13 (7+6), privacy 14 to 20, child 21 to 29 (21+8).
	 */
	private SpannableStringBuilder createSpannableString( int flag) {
		String tipurl = AppConfig.getInstance().getMessage();
		String fullString = TextUtils.isEmpty(tipurl) ? getResources().getString(R.string.xze):
				getResources().getString(R.string.y36);
		int serviceColorStart = 21;
		int privacyColorStart = 14;
		int clickIsolation = 7;
		int agreeLen = 8;
		int privacyLen = 6;
		// Confirmation-dialog offsets: agreement link 2 to 6, privacy 7 to 11, child 12 to 18.
		if(flag == 1){
			fullString = TextUtils.isEmpty(tipurl) ? getResources().getString(R.string.pbq) :
					getResources().getString(R.string.kum);
			clickIsolation = 2;
			serviceColorStart = 12;
			privacyColorStart = 7;
			agreeLen = 6;
			privacyLen = 4;
		}
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append(fullString);
		// With no message only two ranges are coloured and no third link is added; with a message,
		// the third range is coloured here and made clickable further down.
		if(TextUtils.isEmpty(tipurl)){
			stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 233))),
					clickIsolation, clickIsolation+privacyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 165))),
					privacyColorStart, privacyColorStart + privacyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}else{
			stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 97)))
					,clickIsolation, clickIsolation+privacyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 94))),
					privacyColorStart, privacyColorStart + privacyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 226))),
					serviceColorStart, serviceColorStart+agreeLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// The first range uses privacyLen as its length, not agreeLen; updateDrawState sets the
		// link colour and turns off the default underline.
		stringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
					AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 112));
					AgreementSettings settings = AgreementSettings.getSettings();
					settings.openAgreement(PelneFenActivity.this,companyIndex);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 101)));
				ds.setUnderlineText(false);
			}
		}, clickIsolation, clickIsolation + privacyLen, 0);

		stringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
					AgreementSettings settings =  AgreementSettings.getSettings();
					settings.showPrivacy(PelneFenActivity.this,companyIndex);
					AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 246));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 193)));
				ds.setUnderlineText(false);
			}
		}, privacyColorStart, privacyColorStart + privacyLen, 0);

		// Only when a message exists does the text carry a third link, opening the child policy.
		if(!TextUtils.isEmpty(tipurl)){//未成年用户
			stringBuilder.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					AgreementSettings settings =  AgreementSettings.getSettings();
					settings.showChildPolicy(PelneFenActivity.this,companyIndex);
					AnalyticsBridge.listeners(StringDecoder2.decrypt(new byte[]{}, 59));
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(StringDecoder2.decrypt(new byte[]{}, 52)));
					ds.setUnderlineText(false);
				}
			}, serviceColorStart, serviceColorStart+agreeLen, 0);
		}
		return stringBuilder;
	}

	/**
	 * An agreement type of -1 is treated as 6. Type 6 shows the negative button, and both the
	 * close and negative buttons then lead to the confirmation dialog.
	 */
	private int getAgreementFlag(){
		int agreementFlag =AgreementSettings.getSettings().getAgreementType();
		return agreementFlag == -1 ? 6 : agreementFlag;

	}

	/**
	 * 显示二次弹窗
	 */
	private void showCancelDialog(final int agreementFlag){
		// Its positive button exits the same way as tag 2. Its negative button finishes through
		// closeDialog for types 3 and 6 and otherwise returns to the main panel. The close icon
		// always returns to the main panel.
		AnalyticsBridge.listeners(StringDecoder2.decrypt(new byte[]{}, 231));
		cancelDialog = createMyDialog(PelneFenActivity.this, "", getString(R.string.zo1),
				getString(R.string.td4), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AnalyticsBridge.listeners(StringDecoder2.decrypt(new byte[]{}, 7));
						cancelDialog.cancel();
						PrivacyManager.with(PelneFenActivity.this).stopAll();
						if(PrivacyManager.with(PelneFenActivity.this).client != null){
							PrivacyManager.with(PelneFenActivity.this).client.scaleType();
						}
						finish();

					}
				},new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 146));

						if (agreementFlag == 3 || agreementFlag == 6){
							cancelDialog.cancel();
							closeDialog();
						}else{
							cancelDialog.cancel();
							rootView.setVisibility(View.VISIBLE);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 193));
						cancelDialog.cancel();
						rootView.setVisibility(View.VISIBLE);
					}
				});
		// Not cancelable by back or outside taps. The main panel is invisible meanwhile, so
		// dismissing this dialog any other way would leave nothing on screen.
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.show();
		rootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Finishes after PrivacyManager.release and, when a client exists, client.timer. This is the
	 * other exit from the stopAll and scaleType path used by tag 2.
	 */
	private void closeDialog(){
		PrivacyManager.with(this).release();
		if(PrivacyManager.with(this).client != null){
			PrivacyManager.with(this).client.timer();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the three buttons carry tags; untagged views fall through to the age-image check.
		if(v.getTag() != null){
			// Unboxes the Integer stored by setTag in onCreate.
			int btnFlag = (int) v.getTag();
			switch (btnFlag){
				case 1:
					AnalyticsBridge.listeners(StringDecoder2.decrypt(new byte[]{}, 181));
					int agreementFlag =getAgreementFlag();

					// Close leads to confirmation for types 2, 3, 5 and 6; any other type finishes
					// at once.
					if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6){
						showCancelDialog(agreementFlag);
					}else{
						closeDialog();
					}
					break;
				case 2://退出app
					AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 212));
					PrivacyManager.with(this).stopAll();
					if(PrivacyManager.with(this).client != null){
						PrivacyManager.with(this).client.scaleType();
					}
					finish();
					break;
				case 3:
					AnalyticsBridge.listeners(StringDecoder.decode(new byte[]{}, 61));
					int agreementFlag1 = getAgreementFlag();
					// The negative button asks for confirmation only for types 5 and 6, a narrower
					// set than the close button.
					if (agreementFlag1 == 5 || agreementFlag1 == 6){
						showCancelDialog(agreementFlag1);
					}else{
						closeDialog();
					}
					break;
				default:
					break;
			}
		}else{
			// Taps on the age image open the tip URL for the current age flag; an empty URL does
			// nothing.
			if(v.getId() == R.id.nz0){
				String url = AppConfig.getInstance().getTipUrl(this,flag);
				if(!TextUtils.isEmpty(url)){
					AppConfig.getInstance().openUrl(this,url);
				}
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android 8.0/8.1 rejects a fixed orientation here for apps targeting 28+
		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			DebugLog.log(StringDecoder.decode(new byte[]{}, 46), StringDecoder2.decrypt(new byte[]{}, 163));
		} else {
			setRequestedOrientation(AppConfig.getInstance().getOrientation());
		}
		// Runs before any other AppConfig read in this activity, including the tags, age flag and
		// message used below.
		AppConfig.getInstance().init(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.j5l);
		rootView = findViewById(R.id.da1);
		// Full width, wrapped height and centred, so the activity appears as a panel over what is
		// behind it.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		TextView tv_main_child_title = findViewById(R.id.ots);
		TextView tv_main_name = findViewById(R.id.swi);
		TextView tv_main_adult_default_use = findViewById(R.id.to5);
		// Each title line starts hidden and is shown only when some tag contains its matching
		// text. With no tags, only the name line is shown.
		tv_main_child_title.setVisibility(View.GONE);
		tv_main_name.setVisibility(View.GONE);
		tv_main_adult_default_use.setVisibility(View.GONE);
		String[] tags = AppConfig.getInstance().getTags();
		if(null != tags && tags.length>0){
			// The loop fetches getTags again on each pass rather than reusing the tags array
			// checked above.
			for (int i = 0; i < AppConfig.getInstance().getTags().length; i++) {
				String tag = AppConfig.getInstance().getTags()[i];
				if (tag.contains(StringDecoder2.decrypt(new byte[]{}, 204))) {
					tv_main_name.setVisibility(View.VISIBLE);
					tv_main_name.setText(new StringBuilder().append(getResources().getString(R.string.dxw)).append(getResources().getString(R.string.m0u)).toString());
				}
				if (tag.contains(StringDecoder.decode(new byte[]{}, 68))) {
					tv_main_child_title.setVisibility(View.VISIBLE);
					tv_main_child_title.setText(new StringBuilder().append(getResources().getString(R.string.zpq)).append(getResources().getString(R.string.w4_)).toString());
				}
				if (tag.contains(StringDecoder2.decrypt(new byte[]{}, 74))) {
					tv_main_adult_default_use.setVisibility(View.VISIBLE);
					tv_main_adult_default_use.setText(new StringBuilder().append(getResources().getString(R.string.gat)).append(getResources().getString(R.string.al1)).toString());
				}
			}
		}else {
			tv_main_name.setVisibility(View.VISIBLE);
			tv_main_name.setText(new StringBuilder().append(getResources().getString(R.string.dxw)).append(getResources().getString(R.string.m0u)).toString());
		}

		companyIndex =getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 219), 0);
		TextView tipTv = findViewById(R.id.kez);
		tipTv.setMovementMethod(LinkMovementMethod.getInstance());
		// Offsets for flag 0 apply to the main layout's text.
		tipTv.setText(createSpannableString(0),TextView.BufferType.SPANNABLE);
		closeBtn = findViewById(R.id.zi4);
		// These tag values must match the cases in onClick.
		closeBtn.setTag(1);
		nagativeBtn = findViewById(R.id.fii);
		nagativeBtn.setTag(3);
		positiveBtn = findViewById(R.id.gn2);
		positiveBtn.setTag(2);
		ageAppropriateTips = findViewById(R.id.nz0);
		DebugLog.log(StringDecoder2.decrypt(new byte[]{}, 79),StringDecoder2.decrypt(new byte[]{}, 228)+AppConfig.getInstance().getAgeFlag());
		// Values 1 to 3 each pick an image; any other value hides the view, so its click listener
		// never fires.
		flag = AppConfig.getInstance().getAgeFlag();
		switch (flag){
			case 1:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.uq_));
				break;
			case 2:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.s00));
				break;
			case 3:
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gm0));
				break;
			default:
				ageAppropriateTips.setVisibility(View.GONE);
				break;
		}
		closeBtn.setOnClickListener(this);
		nagativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		ageAppropriateTips.setOnClickListener(this);


		int agreementFlag = getAgreementFlag();
		// The negative button is offered only for types 4, 5 and 6, including -1, which maps to 6.
		if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
			nagativeBtn.setVisibility(View.VISIBLE);
		}else{
			nagativeBtn.setVisibility(View.GONE);
		}
		ActivityUtils.getDescription(this);
		AnalyticsBridge.listeners(StringDecoder2.decrypt(new byte[]{}, 25));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the screen can only be left through its buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Not calling super skips Activity's default touch handling, which can finish a floating
		// activity on an outside touch.
		return false;
	}

}
