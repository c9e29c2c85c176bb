/*
 * Shows a guide overlay over the float. It inflates the guide layout once and caches it on the
 * manager, then adds a full-size background view and the guide to the root layout. It wires the
 * checkbox, back and confirm buttons to listeners that each receive this runnable, and starts the
 * arrow's frame animation. Finally it clears pending messages 1000 and 1012 on the handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;
import obfuscator.runtime.runtime.strings.strings.StringDecoder2;

public class ShowFloatRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public ShowFloatRunnable(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The guide is inflated only while no guide view is cached, and later runs reuse it.
		if (MiFloatManager.getGuideView(floatManager) == null) {
			MiFloatManager
					.setGuideView(floatManager,
							LayoutInflater.from(MiFloatManager.getContext(floatManager)).inflate(
									ResourceUtils.getLayoutId(MiFloatManager.getContext(floatManager), StringDecoder2.decode(new byte[]{}, 236)), null));
		}

		// The cached guide may still be attached from an earlier run. Adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		ViewUtils.removeFromParent(MiFloatManager.getGuideView(floatManager));

		final View menuBackground = new View(MiFloatManager.getContext(floatManager));
		menuBackground.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		menuBackground.setBackgroundResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(floatManager), StringDecoder2.decode(new byte[]{}, 181)));
		// The background fills the root layout. It is added before the guide, so it sits beneath
		// it.
		menuBackground.setOnTouchListener(new BackgroundTouchListener(this));
		MiFloatManager.getRootLayout(floatManager).addView(menuBackground);
		MiFloatManager.getRootLayout(floatManager).addView(MiFloatManager.getGuideView(floatManager));
		int checkBoxId = ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 102));
		final CheckBox checkBox = (CheckBox) MiFloatManager.getGuideView(floatManager).findViewById(checkBoxId);
		// The checkbox is reset to unchecked on every show, even when the guide view is reused.
		checkBox.setChecked(false);
		checkBox.setOnClickListener(new CheckBoxClickListener(this));
		int backId = ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder2.decode(new byte[]{}, 73));
		MiFloatManager.getGuideView(floatManager).findViewById(backId)
				.setOnClickListener(new BackClickListener(this, menuBackground));
		int confirmId = ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 35));
		MiFloatManager.getGuideView(floatManager).findViewById(confirmId)
				.setOnClickListener(new ConfirmClickListener(this, menuBackground, checkBox));
		ImageView arrow = (ImageView) MiFloatManager.getGuideView(floatManager)
				.findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 1)));
		arrow.setImageResource(ResourceUtils.getAnimationId(MiFloatManager.getContext(floatManager), StringDecoder2.decode(new byte[]{}, 57)));
		// The cast holds only if the animation resource is an animation-list drawable. Otherwise
		// it throws ClassCastException, which nothing here catches.
		AnimationDrawable magicAnimation = (AnimationDrawable) arrow
				.getDrawable();
		magicAnimation.start();
		MiFloatManager.getHandler(floatManager).removeMessages(1000);
		MiFloatManager.getHandler(floatManager).removeMessages(1012);
	}
}
