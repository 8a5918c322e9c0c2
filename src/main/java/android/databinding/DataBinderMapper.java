/*
 * Turns layout information into binding objects and BR ids into property names, and keeps no state
 * of its own. A root view's tag such as "layout/pop_0" goes through getLayoutId to R.layout.pop.
 * getDataBinder then hands that id and the inflated view to the matching binding class's static
 * bind. Unknown input does not throw: getLayoutId answers 0, while getDataBinder and
 * convertBrIdToString answer null, so each result has to be checked before use. Every layout
 * appears once in each of the two switches, so adding a layout means adding a case to both.
 */
package android.databinding;

import android.view.View;

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.*;

/**
 * What the data binding compiler (1.x) generates for the app: DataBindingUtil creates one and asks
 * it for the binding class of each layout, included layouts too.
 */
class DataBinderMapper {
    // The manifest's minSdkVersion. From 14 on, bindings are kept under R.id.dataBinding.
    final static int TARGET_MIN_SDK = 19;

    /**
     * Nothing is set up here; every lookup reads only its arguments and static tables, so any
     * number of instances behave alike.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout id and lets its static bind wire the already inflated view
     * to a new binding, passing the component on. The view must be the root inflated from that
     * very layout; for example, R.layout.pop with the root of pop.xml gives a PopBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels have to be compile-time constants, so this switch only compiles while the
        // R.layout fields are final.
        switch (layoutId) {
            case R.layout.activity_chang_nickname:
                return ActivityChangNicknameBinding.bind(view, bindingComponent);
            case R.layout.activity_chang_pwd:
                return ActivityChangPwdBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_forget_pwd:
                return ActivityForgetPwdBinding.bind(view, bindingComponent);
            case R.layout.activity_inputphone:
                return ActivityInputphoneBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_person:
                return ActivityPersonBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_sendtext:
                return ActivitySendtextBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_systemset:
                return ActivitySystemsetBinding.bind(view, bindingComponent);
            case R.layout.activity_waitformsg:
                return ActivityWaitformsgBinding.bind(view, bindingComponent);
            case R.layout.activity_web:
                return ActivityWebBinding.bind(view, bindingComponent);
            case R.layout.bottom_bar:
                return BottomBarBinding.bind(view, bindingComponent);
            case R.layout.didi_tag_select:
                return DidiTagSelectBinding.bind(view, bindingComponent);
            case R.layout.fragment_didi:
                return FragmentDidiBinding.bind(view, bindingComponent);
            case R.layout.fragment_main:
                return FragmentMainBinding.bind(view, bindingComponent);
            case R.layout.fragment_map_model:
                return FragmentMapModelBinding.bind(view, bindingComponent);
            case R.layout.fragment_personal:
                return FragmentPersonalBinding.bind(view, bindingComponent);
            case R.layout.html_error:
                return HtmlErrorBinding.bind(view, bindingComponent);
            case R.layout.map_select_view01:
                return MapSelectView01Binding.bind(view, bindingComponent);
            case R.layout.map_select_view_all:
                return MapSelectViewAllBinding.bind(view, bindingComponent);
            case R.layout.map_title_bar:
                return MapTitleBarBinding.bind(view, bindingComponent);
            case R.layout.pop:
                return PopBinding.bind(view, bindingComponent);
            case R.layout.shareboard:
                return ShareboardBinding.bind(view, bindingComponent);
            case R.layout.title_bar:
                return TitleBarBinding.bind(view, bindingComponent);
            case R.layout.view_dialog:
                return ViewDialogBinding.bind(view, bindingComponent);
            case R.layout.view_didi_audio:
                return ViewDidiAudioBinding.bind(view, bindingComponent);
            case R.layout.view_didi_text:
                return ViewDidiTextBinding.bind(view, bindingComponent);
            case R.layout.view_map_item:
                return ViewMapItemBinding.bind(view, bindingComponent);
            case R.layout.view_map_item_just_nav:
                return ViewMapItemJustNavBinding.bind(view, bindingComponent);
            case R.layout.view_map_item_store:
                return ViewMapItemStoreBinding.bind(view, bindingComponent);
            case R.layout.view_map_recyclerview:
                return ViewMapRecyclerviewBinding.bind(view, bindingComponent);
            case R.layout.view_marker:
                return ViewMarkerBinding.bind(view, bindingComponent);
            case R.layout.view_text_bottom:
                return ViewTextBottomBinding.bind(view, bindingComponent);
            case R.layout.view_titlebar:
                return ViewTitlebarBinding.bind(view, bindingComponent);
            case R.layout.view_waitformsg2:
                return ViewWaitformsg2Binding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for an
        // unknown tag.
        return null;
    }

    // Only for layouts whose root is <merge>; the app has none.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps the tag found on a layout's root view back to its layout id. Matching is exact and
     * case-sensitive, so the name and the "_0" suffix must both agree: "layout/pop_0" gives
     * R.layout.pop, while "layout/pop_1" or "layout-land/pop_0" gives 0.
     */
    int getLayoutId(String tag) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_chang_nickname_0":
                return R.layout.activity_chang_nickname;
            case "layout/activity_chang_pwd_0":
                return R.layout.activity_chang_pwd;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_forget_pwd_0":
                return R.layout.activity_forget_pwd;
            case "layout/activity_inputphone_0":
                return R.layout.activity_inputphone;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_person_0":
                return R.layout.activity_person;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_sendtext_0":
                return R.layout.activity_sendtext;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/activity_systemset_0":
                return R.layout.activity_systemset;
            case "layout/activity_waitformsg_0":
                return R.layout.activity_waitformsg;
            case "layout/activity_web_0":
                return R.layout.activity_web;
            case "layout/bottom_bar_0":
                return R.layout.bottom_bar;
            case "layout/didi_tag_select_0":
                return R.layout.didi_tag_select;
            case "layout/fragment_didi_0":
                return R.layout.fragment_didi;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/fragment_map_model_0":
                return R.layout.fragment_map_model;
            case "layout/fragment_personal_0":
                return R.layout.fragment_personal;
            case "layout/html_error_0":
                return R.layout.html_error;
            case "layout/map_select_view01_0":
                return R.layout.map_select_view01;
            case "layout/map_select_view_all_0":
                return R.layout.map_select_view_all;
            case "layout/map_title_bar_0":
                return R.layout.map_title_bar;
            case "layout/pop_0":
                return R.layout.pop;
            case "layout/shareboard_0":
                return R.layout.shareboard;
            case "layout/title_bar_0":
                return R.layout.title_bar;
            case "layout/view_dialog_0":
                return R.layout.view_dialog;
            case "layout/view_didi_audio_0":
                return R.layout.view_didi_audio;
            case "layout/view_didi_text_0":
                return R.layout.view_didi_text;
            case "layout/view_map_item_0":
                return R.layout.view_map_item;
            case "layout/view_map_item_just_nav_0":
                return R.layout.view_map_item_just_nav;
            case "layout/view_map_item_store_0":
                return R.layout.view_map_item_store;
            case "layout/view_map_recyclerview_0":
                return R.layout.view_map_recyclerview;
            case "layout/view_marker_0":
                return R.layout.view_marker;
            case "layout/view_text_bottom_0":
                return R.layout.view_text_bottom;
            case "layout/view_titlebar_0":
                return R.layout.view_titlebar;
            case "layout/view_waitformsg2_0":
                return R.layout.view_waitformsg2;
        }
        // 0 is the not-found answer; resource ids are never 0, so it matches no case in
        // getDataBinder, which then returns null.
        return 0;
    }

    /**
     * Looks a BR id up as an index into InnerBrLookup.sKeys. With the nine entries there, 2 gives
     * "click" and 5 gives null from its empty slot. 9 or -1 also give null, from this range check,
     * rather than throwing an ArrayIndexOutOfBoundsException. A null answer therefore does not
     * tell an unused id from an out-of-range one.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    // The BR ids the bindings use. They are not in alphabetical order, and 5 is unused.
    private static class InnerBrLookup {
        /**
         * Each position must equal the value of the BR constant it names, so inserting or removing
         * an entry shifts every later name onto the wrong id.
         */
        static String[] sKeys = new String[]{
                "_all",
                "dialog",
                "click",
                "feature",
                "itemInfo",
                null,
                "model",
                "tag",
                "title"};
    }
}
