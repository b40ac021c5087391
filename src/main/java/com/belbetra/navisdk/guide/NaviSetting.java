/*
 * A settings dialog anchored to the bottom-right of the screen for navigation options: map view
 * angle, voice mute and broadcast detail, day/night rendering, truck limit ignoring and
 * route-planning preference. The constructor calls show(), which runs onCreate and then onInit.
 * onInit inflates the layout and looks up its drawables by resource name through ReflectResource,
 * registers listeners that write most choices straight to the shared setting utilities, and then
 * calls initData to check the controls against stored values. Route-affecting choices are compared
 * with snapshots taken in onInit. When the dialog is closed through the complete button or the
 * back key, isNeedPlan saves any new preference, and if anything changed, message 2011 is sent to
 * the CldModeUtils handler.
 */
package com.belbetra.navisdk.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetra.mapapi.util.ReflectResource;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldNavigatorManager;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPGLRenderer;

/**
 * Because the constructor calls show(), the dialog builds and displays itself as soon as it is
 * constructed; create is only a static shorthand for that.
 */
public class NaviSetting extends Dialog {
	private RadioGroup rg_navi_direct, rg_day_night_mode, rg_play_mode;
	private RadioButton radioButton1, radioButton2, radioButton3;
	/**
	 * Holds the avoid-congestion bit separately from planMode, so the two checkbox groups can
	 * change independently before isNeedPlan merges them again.
	 */
	protected boolean isAvoidBusy = false;
	/**
	 * routePreference is the stored preference read when the dialog opened and is never updated
	 * afterwards; planMode is that value with the AVOID_BUSY bit removed, and the plan checkboxes
	 * edit it.
	 */
	protected int planMode, routePreference;
	private CheckBox cb_mute, cb_limit_drive, cb_avoid_tafficjam, cb_min_time,
			cb_avoid_high;
	private RadioButton rb_day_mode, rb_night_mode, rb_auto_mode, rb_concise,
			rb_detaild;
	/**
	 * Snapshot of the truck limit flag taken in onInit; isNeedPlan compares the live value against
	 * it to detect a change.
	 */
	private boolean isIgnoreLimit;
	private Button btn_complete;
	private LinearLayout llt_video, llt_planSetting;
	private RelativeLayout rlt_hud;
	private RelativeLayout llt_limit_drive;
	private TextView tv_hud;
	/**
	 * Optional; if it is never set, taps on the HUD row do nothing and do not dismiss the dialog.
	 */
	private OnEnterHudListener hudListener;
	/**
	 * Every view, drawable, colour list and id in this class is resolved by its string name
	 * through this object rather than through compiled resource constants.
	 */
	private ReflectResource reflectResource;
	private View rootView;

	public interface OnEnterHudListener {
		public void OnEnterHud();
	}

	public NaviSetting(Context context) {
		super(context);
		show();
	}

	public static NaviSetting create(Context context) {
		return new NaviSetting(context);
	}

	public void setEnterHudListener(OnEnterHudListener listener) {
		hudListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onInit();
	}

	/**
	 * Reads the stored preferences first, so the snapshots exist before any listener can change
	 * the underlying settings.
	 */
	private void onInit() {

		isIgnoreLimit = CldTruckUtil.isIgnoreLimit();
		routePreference = CldRoutePreUtil.getPlanPreference();
		// Splits the stored preference into its congestion bit and the rest; for example, 0x42
		// gives isAvoidBusy true and planMode 0x02. Subtracting is the same as clearing the bit
		// here, because the branch runs only when the bit is set.
		if ((routePreference & AVOID_BUSY) > 0) {
			isAvoidBusy = true;
			planMode = routePreference - AVOID_BUSY;
		} else {
			isAvoidBusy = false;
			planMode = routePreference;
		}
		 
		reflectResource = new ReflectResource(getContext());
		rootView = reflectResource.getResLayoutView(getContext(), "navisdk_setting", ReflectResource.ResourcesType.LAYOUT); 
		setContentView(rootView);

		Window win = getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams layoutParams = win.getAttributes();

		WindowManager wm = getWindow().getWindowManager();
		Display display = wm.getDefaultDisplay();
		// In landscape the width is set to the display height, the shorter side, so the dialog
		// keeps its portrait width instead of spanning the screen.
		int mode = getContext().getResources().getConfiguration().orientation;
		if (mode == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.width = display.getWidth();
			layoutParams.height = LayoutParams.WRAP_CONTENT;
		} else {
			layoutParams.width = display.getHeight();
			layoutParams.height = LayoutParams.WRAP_CONTENT;
		}
		// BOTTOM and RIGHT occupy disjoint gravity bits, so adding them gives the same value as
		// OR-ing them.
		layoutParams.gravity = Gravity.BOTTOM + Gravity.RIGHT;
		win.setAttributes(layoutParams);

		((RelativeLayout) rootView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_complete = (Button) reflectResource.getResWidgetView(rootView, "complete",
				ReflectResource.ResourcesType.ID);
		btn_complete.setBackgroundDrawable(reflectResource.getResDrawable(
				"selector_btn_complete", ReflectResource.ResourcesType.DRAWABLE));
		rg_navi_direct = (RadioGroup) reflectResource.getResWidgetView(rootView,
				"rg_navi_direct", ReflectResource.ResourcesType.ID);
		rg_navi_direct.setBackgroundDrawable(reflectResource.getResDrawable(
				"progress_line_bg", ReflectResource.ResourcesType.DRAWABLE));
		radioButton1 = (RadioButton) reflectResource.getResWidgetView(rootView,
				"radioGroup1", ReflectResource.ResourcesType.ID);
		radioButton1
				.setBackgroundDrawable(reflectResource.getResDrawable(
						"checkbox_navi_mode_selector",
						ReflectResource.ResourcesType.DRAWABLE));
		radioButton1.setCompoundDrawablesWithIntrinsicBounds(
				reflectResource.getResDrawable("img_map_north",
						ReflectResource.ResourcesType.DRAWABLE), null, null,
				null);
		radioButton1.setTextColor(reflectResource.getResColorStateList(
				"navi_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		radioButton2 = (RadioButton) reflectResource.getResWidgetView(rootView,
				"radioGroup2", ReflectResource.ResourcesType.ID);
		radioButton2.setCompoundDrawablesWithIntrinsicBounds(
				reflectResource.getResDrawable("img_car_direct_up",
						ReflectResource.ResourcesType.DRAWABLE), null, null,
				null);
		radioButton2
				.setBackgroundDrawable(reflectResource.getResDrawable(
						"checkbox_navi_mode_selector",
						ReflectResource.ResourcesType.DRAWABLE));
		radioButton2.setTextColor(reflectResource.getResColorStateList(
				"navi_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		radioButton3 = (RadioButton) reflectResource.getResWidgetView(rootView,
				"radioGroup3", ReflectResource.ResourcesType.ID);
		radioButton3.setCompoundDrawablesWithIntrinsicBounds(
				reflectResource.getResDrawable("img_3d",
						ReflectResource.ResourcesType.DRAWABLE), null, null,
				null);
		radioButton3
				.setBackgroundDrawable(reflectResource.getResDrawable(
						"checkbox_navi_mode_selector",
						ReflectResource.ResourcesType.DRAWABLE));
		radioButton3.setTextColor(reflectResource.getResColorStateList(
				"navi_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		llt_video = (LinearLayout) reflectResource.getResWidgetView(rootView,
				"llt_vidio", ReflectResource.ResourcesType.ID);
		llt_video.setBackgroundDrawable(reflectResource.getResDrawable(
				"progress_line_bg", ReflectResource.ResourcesType.DRAWABLE));
		cb_mute = (CheckBox) reflectResource.getResWidgetView(rootView, "cb_mute",
				ReflectResource.ResourcesType.ID);
		Drawable drawable = reflectResource.getResDrawable("checkbox_selector",
				ReflectResource.ResourcesType.DRAWABLE);
		cb_mute.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
				null);
		llt_limit_drive = (RelativeLayout) reflectResource.getResWidgetView(
				rootView, "llt_limit_drive", ReflectResource.ResourcesType.ID);
		cb_limit_drive = (CheckBox) reflectResource.getResWidgetView(rootView,
				"cb_limit_drive", ReflectResource.ResourcesType.ID);
		Drawable limitDrawable = reflectResource.getResDrawable(
				"checkbox_selector", ReflectResource.ResourcesType.DRAWABLE);
		cb_limit_drive.setCompoundDrawablesWithIntrinsicBounds(null, null,
				limitDrawable, null);

		// The truck-limit row is shown only when the route plan type is 1; its checkbox is still
		// initialised and wired when the row is hidden.
		llt_limit_drive
				.setVisibility(CldRouteUtil.getRoutePlanType() == 1 ? View.VISIBLE
						: View.GONE);
		boolean isLimit = CldTruckUtil.isIgnoreLimit();
		cb_limit_drive.setChecked(isLimit);

		rg_day_night_mode = (RadioGroup) reflectResource.getResWidgetView(rootView,
				"rg_day_night_mode", ReflectResource.ResourcesType.ID);
		rb_day_mode = (RadioButton) reflectResource.getResWidgetView(rootView, "day",
				ReflectResource.ResourcesType.ID);
		rb_day_mode.setBackgroundDrawable(reflectResource.getResDrawable(
				"checkbox_left_selector", ReflectResource.ResourcesType.DRAWABLE));
		rb_day_mode.setTextColor(reflectResource.getResColorStateList(
				"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		rb_night_mode = (RadioButton) reflectResource.getResWidgetView(rootView,
				"night", ReflectResource.ResourcesType.ID);
		rb_night_mode.setBackgroundDrawable(reflectResource.getResDrawable(
				"checkbox_middle_selector", ReflectResource.ResourcesType.DRAWABLE));
		rb_night_mode.setTextColor(reflectResource.getResColorStateList(
				"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		rb_auto_mode = (RadioButton) reflectResource.getResWidgetView(rootView,
				"auto", ReflectResource.ResourcesType.ID);
		rb_auto_mode.setBackgroundDrawable(reflectResource.getResDrawable(
				"checkbox_right_selector", ReflectResource.ResourcesType.DRAWABLE));
		rb_auto_mode.setTextColor(reflectResource.getResColorStateList(
				"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));

		rg_play_mode = (RadioGroup) reflectResource.getResWidgetView(rootView,
				"rg_play_mode", ReflectResource.ResourcesType.ID);
		rb_concise = (RadioButton) reflectResource.getResWidgetView(rootView,
				"rb_concise", ReflectResource.ResourcesType.ID);
		rb_concise.setBackgroundDrawable(reflectResource.getResDrawable(
				"checkbox_left_selector", ReflectResource.ResourcesType.DRAWABLE));
		rb_concise.setTextColor(reflectResource.getResColorStateList(
				"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		rb_detaild = (RadioButton) reflectResource.getResWidgetView(rootView,
				"rb_detaild", ReflectResource.ResourcesType.ID);
		rb_detaild.setBackgroundDrawable(reflectResource.getResDrawable(
				"checkbox_right_selector", ReflectResource.ResourcesType.DRAWABLE));
		rb_detaild.setTextColor(reflectResource.getResColorStateList(
				"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));

		rlt_hud = (RelativeLayout) reflectResource.getResWidgetView(rootView,
				"rlt_hud", ReflectResource.ResourcesType.ID);
		rlt_hud.setBackgroundDrawable(reflectResource.getResDrawable(
				"selector_btn_click", ReflectResource.ResourcesType.DRAWABLE));

		// Resource ids are resolved by name on every event and compared with the checked id,
		// mapping the three buttons to angle values 0, 1 and 2 for both the map and the navigator.
		rg_navi_direct
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						if (checkId == reflectResource.getResourceId(
								"radioGroup1", ReflectResource.ResourcesType.ID)) {
							CldMapApi
									.setMapAngleView(0);
							CldNavigatorManager
									.setNavigatorAngleView(0);
						} else if (checkId == reflectResource.getResourceId(
								"radioGroup2", ReflectResource.ResourcesType.ID)) {
							CldMapApi
									.setMapAngleView(1);
							CldNavigatorManager
									.setNavigatorAngleView(1);
						} else if (checkId == reflectResource.getResourceId(
								"radioGroup3", ReflectResource.ResourcesType.ID)) {
							CldMapApi
									.setMapAngleView(2);
							CldNavigatorManager
									.setNavigatorAngleView(2);
						}
						// After an angle change, these calls enable the GL renderer and map
						// updates and then request a map update, so the new angle is drawn.
						HPGLRenderer.setMapGLRenderer(true);
						HPGLRenderer.setMapUpdateEnable(true);
						HPMapAPI.setContainMapView(true);
						CldMapController.getInstatnce().updateMap(true);
					}
				});

		// Muting disables both broadcast-detail buttons and swaps in the disabled drawables and
		// text colours; unmuting restores the normal ones. initData applies the same styling
		// itself, because this listener fires only when the checked state actually changes.
		cb_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				CldNvSetting.setMute(checked);
				rb_concise.setEnabled(!checked);
				rb_detaild.setEnabled(!checked);
				if (checked) {
					rb_concise.setBackgroundDrawable(reflectResource
							.getResDrawable("ck_left_selector",
									ReflectResource.ResourcesType.DRAWABLE));
					rb_concise
							.setTextColor(reflectResource
									.getResColorStateList(
											"radiobutton_disenable_textcolor_selector",
											ReflectResource.ResourcesType.COLOR));
					rb_detaild.setBackgroundDrawable(reflectResource
							.getResDrawable("ck_right_selector",
									ReflectResource.ResourcesType.DRAWABLE));
					rb_detaild
							.setTextColor(reflectResource
									.getResColorStateList(
											"radiobutton_disenable_textcolor_selector",
											ReflectResource.ResourcesType.COLOR));
				} else {
					rb_concise.setBackgroundDrawable(reflectResource
							.getResDrawable("checkbox_left_selector",
									ReflectResource.ResourcesType.DRAWABLE));
					rb_concise.setTextColor(reflectResource
							.getResColorStateList("mode_textcolor_selector",
									ReflectResource.ResourcesType.COLOR));
					rb_detaild.setBackgroundDrawable(reflectResource
							.getResDrawable("checkbox_right_selector",
									ReflectResource.ResourcesType.DRAWABLE));
					rb_detaild.setTextColor(reflectResource
							.getResColorStateList("mode_textcolor_selector",
									ReflectResource.ResourcesType.COLOR));
				}

			}
		});

		// The truck-limit flag is written at once; whether a replan is needed is decided later by
		// comparing it with the isIgnoreLimit snapshot.
		cb_limit_drive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				CldTruckUtil.setIgnoreLimit(checked);
			}
		});

		// The two settings use opposite codes: day stores render mode 1 and navi mode 2, night
		// stores render mode 2 and navi mode 1. Auto defers the rendering choice to checkDayNight
		// and stores navi mode 0. initData reads the navi mode back with this same mapping.
		rg_day_night_mode
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						if (checkId == reflectResource.getResourceId("day",
								ReflectResource.ResourcesType.ID)) {
							CldMapSetting
									.setMapRenderMode(1);
							CldNvSetting
									.setNaviDayNightMode(2);
						} else if (checkId == reflectResource.getResourceId(
								"night", ReflectResource.ResourcesType.ID)) {
							CldMapSetting
									.setMapRenderMode(2);
							CldNvSetting
									.setNaviDayNightMode(1);
						} else if (checkId == reflectResource.getResourceId(
								"auto", ReflectResource.ResourcesType.ID)) {
							CldModeUtils.checkDayNight(true);
							CldNvSetting
									.setNaviDayNightMode(0);
						}
						CldMapController.getInstatnce().updateMap(true);
					}
				});

		// Any checked id other than the concise button, including the detailed one, stores play
		// mode 1.
		rg_play_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				if (checkId == reflectResource.getResourceId("rb_concise",
						ReflectResource.ResourcesType.ID)) {
					CldNvSetting
							.setNaviVoicePlayMod(0);
				} else {
					CldNvSetting
							.setNaviVoicePlayMod(1);
				}
			}
		});

		// isNeedPlan must run before dismiss, because it is also what writes the new plan
		// preference.
		btn_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNeedPlan()) {
					CldModeUtils.getHandler().sendEmptyMessage(
							2011);
				}
				NaviSetting.this.dismiss();
			}
		});
		// Dismisses only after the listener has been notified; with no listener the tap is ignored
		// and the dialog stays open.
		rlt_hud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hudListener != null) {
					hudListener.OnEnterHud();
					dismiss();
				}
			}
		});

		// The plan-setting panel and its three checkboxes are looked up with null checks, so a
		// layout without them still works and initData skips them.
		llt_planSetting = (LinearLayout) reflectResource.getResWidgetView(rootView,
				"llt_planSetting", ReflectResource.ResourcesType.ID);
		if (llt_planSetting != null) {
			llt_planSetting.setBackgroundDrawable(reflectResource.getResDrawable(
					"progress_line_bg", ReflectResource.ResourcesType.DRAWABLE));
			cb_avoid_tafficjam = (CheckBox) reflectResource.getResWidgetView(
					rootView, "cb_avoid_tafficjam",
					ReflectResource.ResourcesType.ID);
			if (cb_avoid_tafficjam != null) {
				cb_avoid_tafficjam
						.setBackgroundDrawable(reflectResource.getResDrawable(
								"checkbox_navi_mode_selector",
								ReflectResource.ResourcesType.DRAWABLE));
				cb_avoid_tafficjam.setTextColor(reflectResource
						.getResColorStateList("navi_textcolor_selector",
								ReflectResource.ResourcesType.COLOR));
				cb_avoid_tafficjam
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Only the field changes here; the congestion bit is merged into
								// the saved preference later, in isNeedPlan.
								isAvoidBusy = isChecked;
							}
						});
			}
			cb_min_time = (CheckBox) reflectResource.getResWidgetView(rootView,
					"cb_min_time", ReflectResource.ResourcesType.ID);
			if (cb_min_time != null) {
				cb_min_time
						.setBackgroundDrawable(reflectResource.getResDrawable(
								"checkbox_navi_mode_selector",
								ReflectResource.ResourcesType.DRAWABLE));
				cb_min_time.setTextColor(reflectResource.getResColorStateList(
						"navi_textcolor_selector", ReflectResource.ResourcesType.COLOR));
				cb_min_time
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Minimum-time and avoid-highway exclude each other. Checking one
								// unchecks the other, and the other's listener then keeps planMode
								// because this box is still checked. Only when both are unchecked
								// does planMode fall back to PLAN_PREF_BEST.
								if (isChecked) {
									planMode = PLAN_PREF_TIME_ADVANTAGE;
									cb_avoid_high.setChecked(false);
								} else {
									if (!cb_avoid_high.isChecked()) {
										planMode = PLAN_PREF_BEST;
									}
								}
							}
						});
			}
			cb_avoid_high = (CheckBox) reflectResource.getResWidgetView(rootView,
					"cb_avoid_high", ReflectResource.ResourcesType.ID);
			if (cb_avoid_high != null) {
				cb_avoid_high
						.setBackgroundDrawable(reflectResource.getResDrawable(
								"checkbox_navi_mode_selector",
								ReflectResource.ResourcesType.DRAWABLE));
				cb_avoid_high.setTextColor(reflectResource.getResColorStateList(
						"navi_textcolor_selector", ReflectResource.ResourcesType.COLOR));
				cb_avoid_high
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if (isChecked) {
									planMode = PLAN_PREF_AVOID_HIGH;
									cb_min_time.setChecked(false);
								} else {
									if (!cb_min_time.isChecked()) {
										planMode = PLAN_PREF_BEST;
									}
								}
							}
						});
			}
		}
		initData();
	}

	/**
	 * Runs after all listeners are registered, so each setChecked that changes a control also
	 * fires its listener and writes the current stored value back, including the map-update calls.
	 */
	private void initData() {
		int currentViewMode = CldMapApi.getMapAngleView();
		// Angle values outside 0 to 2 leave every angle button unchecked.
		switch (currentViewMode) {
		case 0:
			radioButton1.setChecked(true);
			break;
		case 1:
			radioButton2.setChecked(true);
			break;
		case 2:
			radioButton3.setChecked(true);
			break;
		default:
			break;
		}
		// The mute checkbox starts unchecked, so its listener fires here only when the stored
		// state is muted; the explicit styling below covers the unmuted case.
		boolean isMute = CldNvSetting.isMute();
		int playMode = CldNvSetting.getNaviVoicePlayMod();
		cb_mute.setChecked(isMute);
		if (playMode == 0) {
			rb_concise.setChecked(true);
		} else {
			rb_detaild.setChecked(true);
		}
		if (isMute) {
			rb_concise.setBackgroundDrawable(reflectResource.getResDrawable(
					"ck_left_selector", ReflectResource.ResourcesType.DRAWABLE));
			rb_detaild.setBackgroundDrawable(reflectResource.getResDrawable(
					"ck_right_selector", ReflectResource.ResourcesType.DRAWABLE));
			rb_concise.setTextColor(reflectResource.getResColorStateList(
					"radiobutton_disenable_textcolor_selector",
					ReflectResource.ResourcesType.COLOR));
			rb_detaild.setTextColor(reflectResource.getResColorStateList(
					"radiobutton_disenable_textcolor_selector",
					ReflectResource.ResourcesType.COLOR));
		} else {
			rb_concise.setBackgroundDrawable(reflectResource.getResDrawable(
					"checkbox_left_selector", ReflectResource.ResourcesType.DRAWABLE));
			rb_detaild.setBackgroundDrawable(reflectResource.getResDrawable(
					"checkbox_right_selector", ReflectResource.ResourcesType.DRAWABLE));
			rb_concise.setTextColor(reflectResource.getResColorStateList(
					"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));
			rb_detaild.setTextColor(reflectResource.getResColorStateList(
					"mode_textcolor_selector", ReflectResource.ResourcesType.COLOR));
		}
		rb_concise.setEnabled(!isMute);
		rb_detaild.setEnabled(!isMute);

		// Any navi mode other than 1 or 2, including 0, selects the auto button.
		int renderMode = CldNvSetting.getNaviDayNightMode();
		if (renderMode == 2) {
			rb_day_mode.setChecked(true);
		} else if (renderMode == 1) {
			rb_night_mode.setChecked(true);
		} else {
			rb_auto_mode.setChecked(true);
		}

		if (cb_avoid_tafficjam != null) {
			cb_avoid_tafficjam.setChecked(isAvoidBusy);
		}
		if (cb_min_time != null) {
			// Exact equality is used, so a planMode holding any value other than these two single
			// bits leaves both boxes unchecked.
			cb_min_time
					.setChecked(planMode == PLAN_PREF_TIME_ADVANTAGE ? true
							: false);
		}
		if (cb_avoid_high != null) {
			cb_avoid_high.setChecked(planMode == PLAN_PREF_AVOID_HIGH ? true
					: false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isNeedPlan()) {
				CldModeUtils.getHandler().sendEmptyMessage(
						2011);
			}
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isNeedPlan()) {
				CldModeUtils.getHandler().sendEmptyMessage(
						2011);
			}
			this.dismiss();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns true if the truck limit flag differs from its snapshot or the rebuilt preference
	 * differs from routePreference. It has a side effect: a changed preference is saved through
	 * CldRoutePreUtil. For example, with planMode 0x10 and isAvoidBusy true, the preference is
	 * 0x50, which is stored if routePreference was not 0x50.
	 */
	private boolean isNeedPlan() {
		boolean ret = false;
		// The limit setting itself was already written by its checkbox listener; this check only
		// decides whether a replan is needed.
		if (isIgnoreLimit != CldTruckUtil.isIgnoreLimit()) {
			ret = true;
		}

		int preference = planMode;
		if (isAvoidBusy) {
			// OR adds the congestion bit back, reversing the split made in onInit.
			preference = preference | AVOID_BUSY;
		}
		if (preference != routePreference) {
			ret = true;
			CldRoutePreUtil.setPlanPreference(preference);
		}
		return ret;
	}

	/**
	 * Plan-mode values held in planMode; each is a separate single bit, so AVOID_BUSY can be OR-ed
	 * onto any of them and removed again without collision.
	 */
	private static final int PLAN_PREF_BEST = 0x00000001;

	private static final int PLAN_PREF_AVOID_HIGH = 0x00000010;
	private static final int PLAN_PREF_TIME_ADVANTAGE = 0x00000002;
	private static final int AVOID_BUSY = 0x00000040; // 避开拥堵
}
