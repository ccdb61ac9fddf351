/*
 * Looks up and holds typed references to the views of the float_click_layout_v2 layout, so callers
 * reach each widget through a field instead of searching by id. The inflate overloads inflate that
 * layout and hand its root to bind. bind finds every required child by id beneath that root, casts
 * each to its field type and passes them all to the constructor; the first missing child ends
 * binding with a NullPointerException that names it. getRoot returns the view bind received. Each
 * of the four methods first consults the shared static m__m and, when it reports a redirect for
 * that method's index, returns whatever its invocationDispatch produces instead of running the
 * body.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import com.landaren.zennorio.commonlib.view.ToggleViewV2;
import com.landaren.zennorio.commonlib.view.image.RoundImageView;
import com.landaren.zennorio.interfaces.pay.WalletLayoutV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

/**
 * Every view field is final and is set once in the constructor, so a binding reflects the view
 * tree at the moment bind ran. If views are later removed or replaced in the hierarchy, the fields
 * keep pointing at the old objects. Implementing ViewBinding lets code that knows only the
 * androidx interface obtain the root through getRoot.
 */
public final class FloatClickBinding implements ViewBinding {
   /**
    * Shared by all instances and all four methods, each of which reads it once into a local. Only
    * a non-null value whose isRedirect answers true for the method's index diverts the call; the
    * indexes are getRoot 0, the one-argument inflate 1, the three-argument inflate 2 and bind 3.
    * While it stays null, every method runs its own body. Being public, static and non-final, it
    * can be set or cleared from outside this class at any time.
    */
   public static RuntimeDirector m__m;
   /**
    * First view bind looks up, so if it is absent nothing else is searched and the error names
    * this id. It is typed and cast as a TextView, so the layout must declare a TextView or a
    * subclass under this id.
    */
   @NonNull
   public final TextView btnActiveGoodBuyCard;
   @NonNull
   public final ImageView btnConsumeHistoryTip;
   @NonNull
   public final ConstraintLayout clAbout;
   @NonNull
   public final ConstraintLayout clCdkeyExchange;
   @NonNull
   public final ConstraintLayout clConsumeHistory;
   @NonNull
   public final ConstraintLayout clDownloadGame;
   @NonNull
   public final ConstraintLayout clModeSetting;
   /**
    * Found through the id cl_net_state, not clNetState. The field is camel-cased while the
    * resource keeps its underscores, so renaming the id in the layout means editing the lookup in
    * bind, not just this field.
    */
   @NonNull
   public final ConstraintLayout clNetState;
   /**
    * Looked up by cl_problem, another field whose resource id is spelled with underscores rather
    * than matching the field name.
    */
   @NonNull
   public final ConstraintLayout clProblem;
   @NonNull
   public final ConstraintLayout clQualityMode;
   /**
    * bind requires the base, V2 and V3 quality-mode containers all at once, so the layout must
    * hold every variant together. This class does not choose among them; it only fails if any one
    * of the three is absent.
    */
   @NonNull
   public final ConstraintLayout clQualityModeV2;
   @NonNull
   public final ConstraintLayout clQualityModeV3;
   /**
    * Declared as WalletLayoutV2 and looked up by cl_rechange. It shares the cl prefix with the
    * ConstraintLayout fields, but bind casts it to WalletLayoutV2. The element under that id must
    * be that class or a subclass, otherwise bind throws ClassCastException rather than the
    * missing-view error.
    */
   @NonNull
   public final WalletLayoutV2 clRechange;
   /**
    * A child container found by its own id beneath the root. It is not the same object as root,
    * because ViewBindings.findChildViewById only searches inside the children of the view passed
    * to bind, never that view itself.
    */
   @NonNull
   public final ConstraintLayout clRoot;
   @NonNull
   public final ConstraintLayout clUnderstand;
   @NonNull
   public final ConstraintLayout clVibrationMode;
   /**
    * Typed as FrameLayout, so any FrameLayout subclass placed under this id satisfies the cast in
    * bind.
    */
   @NonNull
   public final FrameLayout cvActiveGood;
   /**
    * A ScrollView nested below root. Views inside it are still found by bind, because the search
    * descends through every child group rather than stopping at direct children.
    */
   @NonNull
   public final ScrollView innerScrollView;
   @NonNull
   public final ImageView ivAboutBack;
   /**
    * Typed as RoundImageView rather than ImageView, so bind rejects a plain ImageView under this
    * id with a ClassCastException.
    */
   @NonNull
   public final RoundImageView ivActiveGoodBg;
   @NonNull
   public final ImageView ivAllPlatformGuide;
   /**
    * Looked up by iv_back; the field name drops the underscore.
    */
   @NonNull
   public final ImageView ivBack;
   @NonNull
   public final ImageView ivCdkeyExchange;
   @NonNull
   public final ImageView ivConsumeHistoryBack;
   /**
    * Looked up by iv_downloadGameBack, an id that mixes an underscore with camel case, unlike the
    * field name.
    */
   @NonNull
   public final ImageView ivDownloadGameBack;
   /**
    * Looked up by iv_exit. ivExit, llExit and tvExit all come from underscore ids, so a message
    * naming a missing exit view shows the underscore spelling.
    */
   @NonNull
   public final ImageView ivExit;
   @NonNull
   public final ImageView ivQualityModeHighDefinitionIcon;
   @NonNull
   public final ImageView ivQualityModeHighDefinitionIconV2;
   @NonNull
   public final ImageView ivQualityModeSelectArrow;
   @NonNull
   public final ImageView ivQualityModeSelectArrowV2;
   @NonNull
   public final ImageView ivQualityModeSelectArrowV3;
   @NonNull
   public final ImageView ivQualityModeTips;
   @NonNull
   public final ImageView ivQualityModeTipsV2;
   @NonNull
   public final ImageView ivUnderstandBack;
   @NonNull
   public final ImageView ivVibrationModeArrow;
   @NonNull
   public final ImageView ivVibrationModeBeta;
   @NonNull
   public final ImageView ivVibrationModeIcon;
   /**
    * Looked up by ll_exit.
    */
   @NonNull
   public final LinearLayout llExit;
   @NonNull
   public final LinearLayout llQualityModeTags;
   /**
    * Typed as ToggleViewV2 and looked up by sw_net_state. The cast in bind requires that exact
    * class or a subclass under this id.
    */
   @NonNull
   public final ToggleViewV2 swNetState;
   @NonNull
   public final TextView tvAbout;
   @NonNull
   public final TextView tvCdkeyExchange;
   @NonNull
   public final TextView tvConsumeHistory;
   /**
    * Looked up by tv_downloadGame, the TextView counterpart of iv_downloadGameBack.
    */
   @NonNull
   public final TextView tvDownloadGame;
   /**
    * Looked up by tv_exit.
    */
   @NonNull
   public final TextView tvExit;
   @NonNull
   public final TextView tvFeedbackRedDot;
   @NonNull
   public final TextView tvNetStateTip;
   @NonNull
   public final TextView tvPassId;
   /**
    * Looked up by tv_problem, matching cl_problem above.
    */
   @NonNull
   public final TextView tvProblem;
   @NonNull
   public final TextView tvQualityModeDes;
   @NonNull
   public final TextView tvQualityModeDesV2;
   @NonNull
   public final TextView tvQualityModeDesV3;
   @NonNull
   public final TextView tvQualityModeHighDefinitionSubtitle;
   @NonNull
   public final TextView tvQualityModeHighDefinitionSubtitleV2;
   @NonNull
   public final TextView tvQualityModeHighDefinitionTitle;
   @NonNull
   public final TextView tvQualityModeHighDefinitionTitleV2;
   @NonNull
   public final TextView tvQualityModeHighDefinitionTitleV3;
   @NonNull
   public final TextView tvQualityModeSelect;
   @NonNull
   public final TextView tvQualityModeSelectV3;
   @NonNull
   public final TextView tvQualityModeTag1;
   @NonNull
   public final TextView tvQualityModeTag2;
   @NonNull
   public final TextView tvUnderstand;
   @NonNull
   public final TextView tvVibrationModeSubtitle;
   @NonNull
   public final TextView tvVibrationModeTitle;
   /**
    * The only field typed as plain View, so bind does no cast for it and accepts any view class
    * under this id. It is also the last lookup, so a missing divider is reported only after every
    * other view was found.
    */
   @NonNull
   public final View vDivideLine;
   /**
    * The view handed to bind, cast to ConstraintLayout. getRoot returns it, and when inflate was
    * used it is the top element of float_click_layout_v2. It is declared last but passed first to
    * the constructor.
    */
   @NonNull
   public final ConstraintLayout root;

   public FloatClickBinding(@NonNull ConstraintLayout root, @NonNull TextView btnActiveGoodBuyCard, @NonNull ImageView btnConsumeHistoryTip, @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clCdkeyExchange, @NonNull ConstraintLayout clConsumeHistory, @NonNull ConstraintLayout clDownloadGame, @NonNull ConstraintLayout clModeSetting, @NonNull ConstraintLayout clNetState, @NonNull ConstraintLayout clProblem, @NonNull ConstraintLayout clQualityMode, @NonNull ConstraintLayout clQualityModeV2, @NonNull ConstraintLayout clQualityModeV3, @NonNull WalletLayoutV2 clRechange, @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clUnderstand, @NonNull ConstraintLayout clVibrationMode, @NonNull FrameLayout cvActiveGood, @NonNull ScrollView innerScrollView, @NonNull ImageView ivAboutBack, @NonNull RoundImageView ivActiveGoodBg, @NonNull ImageView ivAllPlatformGuide, @NonNull ImageView ivBack, @NonNull ImageView ivCdkeyExchange, @NonNull ImageView ivConsumeHistoryBack, @NonNull ImageView ivDownloadGameBack, @NonNull ImageView ivExit, @NonNull ImageView ivQualityModeHighDefinitionIcon, @NonNull ImageView ivQualityModeHighDefinitionIconV2, @NonNull ImageView ivQualityModeSelectArrow, @NonNull ImageView ivQualityModeSelectArrowV2, @NonNull ImageView ivQualityModeSelectArrowV3, @NonNull ImageView ivQualityModeTips, @NonNull ImageView ivQualityModeTipsV2, @NonNull ImageView ivUnderstandBack, @NonNull ImageView ivVibrationModeArrow, @NonNull ImageView ivVibrationModeBeta, @NonNull ImageView ivVibrationModeIcon, @NonNull LinearLayout llExit, @NonNull LinearLayout llQualityModeTags, @NonNull ToggleViewV2 swNetState, @NonNull TextView tvAbout, @NonNull TextView tvCdkeyExchange, @NonNull TextView tvConsumeHistory, @NonNull TextView tvDownloadGame, @NonNull TextView tvExit, @NonNull TextView tvFeedbackRedDot, @NonNull TextView tvNetStateTip, @NonNull TextView tvPassId, @NonNull TextView tvProblem, @NonNull TextView tvQualityModeDes, @NonNull TextView tvQualityModeDesV2, @NonNull TextView tvQualityModeDesV3, @NonNull TextView tvQualityModeHighDefinitionSubtitle, @NonNull TextView tvQualityModeHighDefinitionSubtitleV2, @NonNull TextView tvQualityModeHighDefinitionTitle, @NonNull TextView tvQualityModeHighDefinitionTitleV2, @NonNull TextView tvQualityModeHighDefinitionTitleV3, @NonNull TextView tvQualityModeSelect, @NonNull TextView tvQualityModeSelectV3, @NonNull TextView tvQualityModeTag1, @NonNull TextView tvQualityModeTag2, @NonNull TextView tvUnderstand, @NonNull TextView tvVibrationModeSubtitle, @NonNull TextView tvVibrationModeTitle, @NonNull View vDivideLine) {
      // root is the first parameter but the last declared field. The assignment order below does
      // not matter, because each field is written exactly once and nothing reads them during
      // construction.
      this.root = root;
      this.btnActiveGoodBuyCard = btnActiveGoodBuyCard;
      this.btnConsumeHistoryTip = btnConsumeHistoryTip;
      this.clAbout = clAbout;
      this.clCdkeyExchange = clCdkeyExchange;
      this.clConsumeHistory = clConsumeHistory;
      this.clDownloadGame = clDownloadGame;
      this.clModeSetting = clModeSetting;
      this.clNetState = clNetState;
      this.clProblem = clProblem;
      this.clQualityMode = clQualityMode;
      this.clQualityModeV2 = clQualityModeV2;
      this.clQualityModeV3 = clQualityModeV3;
      this.clRechange = clRechange;
      this.clRoot = clRoot;
      this.clUnderstand = clUnderstand;
      this.clVibrationMode = clVibrationMode;
      this.cvActiveGood = cvActiveGood;
      this.innerScrollView = innerScrollView;
      this.ivAboutBack = ivAboutBack;
      this.ivActiveGoodBg = ivActiveGoodBg;
      this.ivAllPlatformGuide = ivAllPlatformGuide;
      this.ivBack = ivBack;
      this.ivCdkeyExchange = ivCdkeyExchange;
      this.ivConsumeHistoryBack = ivConsumeHistoryBack;
      this.ivDownloadGameBack = ivDownloadGameBack;
      this.ivExit = ivExit;
      this.ivQualityModeHighDefinitionIcon = ivQualityModeHighDefinitionIcon;
      this.ivQualityModeHighDefinitionIconV2 = ivQualityModeHighDefinitionIconV2;
      this.ivQualityModeSelectArrow = ivQualityModeSelectArrow;
      this.ivQualityModeSelectArrowV2 = ivQualityModeSelectArrowV2;
      this.ivQualityModeSelectArrowV3 = ivQualityModeSelectArrowV3;
      this.ivQualityModeTips = ivQualityModeTips;
      this.ivQualityModeTipsV2 = ivQualityModeTipsV2;
      this.ivUnderstandBack = ivUnderstandBack;
      this.ivVibrationModeArrow = ivVibrationModeArrow;
      this.ivVibrationModeBeta = ivVibrationModeBeta;
      this.ivVibrationModeIcon = ivVibrationModeIcon;
      this.llExit = llExit;
      this.llQualityModeTags = llQualityModeTags;
      this.swNetState = swNetState;
      this.tvAbout = tvAbout;
      this.tvCdkeyExchange = tvCdkeyExchange;
      this.tvConsumeHistory = tvConsumeHistory;
      this.tvDownloadGame = tvDownloadGame;
      this.tvExit = tvExit;
      this.tvFeedbackRedDot = tvFeedbackRedDot;
      this.tvNetStateTip = tvNetStateTip;
      this.tvPassId = tvPassId;
      this.tvProblem = tvProblem;
      this.tvQualityModeDes = tvQualityModeDes;
      this.tvQualityModeDesV2 = tvQualityModeDesV2;
      this.tvQualityModeDesV3 = tvQualityModeDesV3;
      this.tvQualityModeHighDefinitionSubtitle = tvQualityModeHighDefinitionSubtitle;
      this.tvQualityModeHighDefinitionSubtitleV2 = tvQualityModeHighDefinitionSubtitleV2;
      this.tvQualityModeHighDefinitionTitle = tvQualityModeHighDefinitionTitle;
      this.tvQualityModeHighDefinitionTitleV2 = tvQualityModeHighDefinitionTitleV2;
      this.tvQualityModeHighDefinitionTitleV3 = tvQualityModeHighDefinitionTitleV3;
      this.tvQualityModeSelect = tvQualityModeSelect;
      this.tvQualityModeSelectV3 = tvQualityModeSelectV3;
      this.tvQualityModeTag1 = tvQualityModeTag1;
      this.tvQualityModeTag2 = tvQualityModeTag2;
      this.tvUnderstand = tvUnderstand;
      this.tvVibrationModeSubtitle = tvVibrationModeSubtitle;
      this.tvVibrationModeTitle = tvVibrationModeTitle;
      this.vDivideLine = vDivideLine;
   }

   /**
    * Turns an already inflated view tree into a binding. rootView must be a ConstraintLayout,
    * since the final step casts it, and it must contain every child id searched below, each with a
    * compatible class. On the non-redirected path the result is either a fully populated binding
    * or a thrown exception, never a partly filled binding or null.
    */
   @NonNull
   public static FloatClickBinding bind(@NonNull View rootView) {
      // Read once, so the null test, isRedirect and invocationDispatch all use the same object
      // even if m__m is reassigned while this call runs.
      RuntimeDirector director = m__m;
      // Declared before the branches so that, after the nested checks fall through, it still holds
      // the id of the lookup that failed. Each step overwrites it just before its search.
      int id;
      // A hotfix patch may take over this call.
      if (director != null && director.isRedirect("69ff4cce", 3)) {
         // Passes null as the receiver because bind is static, and wraps rootView in the argument
         // array. The result is cast straight to FloatClickBinding, so the dispatcher must return
         // that type or a ClassCastException follows. Neither the lookups below nor the
         // missing-view exception run on this path.
         return (FloatClickBinding)director.invocationDispatch("69ff4cce", 3, (Object)null, new Object[]{rootView});
      } else {
         // The lookups run in field-declaration order, one per required view, each nested inside
         // the success of the previous one. Because of that order the error always names the
         // earliest missing id: if both clAbout and tvPassId were absent, only clAbout would be
         // reported.
         id = AppResources.Id2.btnActiveGoodBuyCard;
         // findChildViewById returns null when rootView is not a ViewGroup or when no view below
         // it carries the id. Casting a null result is harmless, but a found view of an unrelated
         // class throws ClassCastException here instead of reaching the missing-view message. If
         // several descendants share an id, the first match in the depth-first search of the
         // children wins.
         TextView btnActiveGoodBuyCard = (TextView)ViewBindings.findChildViewById(rootView, id);
         // A null result skips this block and every block nested inside it. Control then drops to
         // the code after the outermost else, with id still set to btnActiveGoodBuyCard's id.
         if (btnActiveGoodBuyCard != null) {
            id = AppResources.Id2.btnConsumeHistoryTip;
            ImageView btnConsumeHistoryTip = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (btnConsumeHistoryTip != null) {
               id = AppResources.Id2.clAbout;
               ConstraintLayout clAbout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
               if (clAbout != null) {
                  id = AppResources.Id2.clCdkeyExchange;
                  ConstraintLayout clCdkeyExchange = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                  if (clCdkeyExchange != null) {
                     id = AppResources.Id2.clConsumeHistory;
                     ConstraintLayout clConsumeHistory = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if (clConsumeHistory != null) {
                        id = AppResources.Id2.clDownloadGame;
                        ConstraintLayout clDownloadGame = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                        if (clDownloadGame != null) {
                           id = AppResources.Id2.clModeSetting;
                           ConstraintLayout clModeSetting = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                           if (clModeSetting != null) {
                              // The resource constant is cl_net_state although the local and field
                              // are clNetState. Searching the layout for the field name will not
                              // find this view.
                              id = AppResources.Id2.cl_net_state;
                              ConstraintLayout clNetState = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                              if (clNetState != null) {
                                 id = AppResources.Id2.cl_problem;
                                 ConstraintLayout clProblem = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (clProblem != null) {
                                    id = AppResources.Id2.clQualityMode;
                                    ConstraintLayout clQualityMode = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (clQualityMode != null) {
                                       id = AppResources.Id2.clQualityModeV2;
                                       ConstraintLayout clQualityModeV2 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                       if (clQualityModeV2 != null) {
                                          id = AppResources.Id2.clQualityModeV3;
                                          ConstraintLayout clQualityModeV3 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                          if (clQualityModeV3 != null) {
                                             id = AppResources.Id2.cl_rechange;
                                             // Cast to WalletLayoutV2 rather than
                                             // ConstraintLayout, unlike the neighbouring cl
                                             // lookups. A plain ConstraintLayout under cl_rechange
                                             // would throw here.
                                             WalletLayoutV2 clRechange = (WalletLayoutV2)ViewBindings.findChildViewById(rootView, id);
                                             if (clRechange != null) {
                                                id = AppResources.Id2.clRoot;
                                                // Searched among rootView's children, so even when
                                                // the layout root itself carries the clRoot id, this
                                                // lookup needs a separate descendant with that id.
                                                ConstraintLayout clRoot = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (clRoot != null) {
                                                   id = AppResources.Id2.clUnderstand;
                                                   ConstraintLayout clUnderstand = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                   if (clUnderstand != null) {
                                                      id = AppResources.Id2.clVibrationMode;
                                                      ConstraintLayout clVibrationMode = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                      if (clVibrationMode != null) {
                                                         id = AppResources.Id2.cvActiveGood;
                                                         FrameLayout cvActiveGood = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                         if (cvActiveGood != null) {
                                                            id = AppResources.Id2.innerScrollView;
                                                            // Lookups after this point still search from
                                                            // rootView, not from inside this ScrollView. Views
                                                            // placed inside or outside it are found alike.
                                                            ScrollView innerScrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                                                            if (innerScrollView != null) {
                                                               id = AppResources.Id2.ivAboutBack;
                                                               ImageView ivAboutBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                               if (ivAboutBack != null) {
                                                                  id = AppResources.Id2.ivActiveGoodBg;
                                                                  RoundImageView ivActiveGoodBg = (RoundImageView)ViewBindings.findChildViewById(rootView, id);
                                                                  if (ivActiveGoodBg != null) {
                                                                     id = AppResources.Id2.ivAllPlatformGuide;
                                                                     ImageView ivAllPlatformGuide = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                     if (ivAllPlatformGuide != null) {
                                                                        // Uses iv_back while the earlier back-arrow lookups
                                                                        // use camel-case ids such as ivAboutBack. Both
                                                                        // styles coexist in the same resource class.
                                                                        id = AppResources.Id2.iv_back;
                                                                        ImageView ivBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivBack != null) {
                                                                           id = AppResources.Id2.ivCdkeyExchange;
                                                                           ImageView ivCdkeyExchange = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                           if (ivCdkeyExchange != null) {
                                                                              id = AppResources.Id2.ivConsumeHistoryBack;
                                                                              ImageView ivConsumeHistoryBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                              if (ivConsumeHistoryBack != null) {
                                                                                 // The id iv_downloadGameBack mixes both naming
                                                                                 // styles; it must be kept exactly as the layout
                                                                                 // spells it.
                                                                                 id = AppResources.Id2.iv_downloadGameBack;
                                                                                 ImageView ivDownloadGameBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                 if (ivDownloadGameBack != null) {
                                                                                    id = AppResources.Id2.iv_exit;
                                                                                    ImageView ivExit = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivExit != null) {
                                                                                       id = AppResources.Id2.ivQualityModeHighDefinitionIcon;
                                                                                       ImageView ivQualityModeHighDefinitionIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                       if (ivQualityModeHighDefinitionIcon != null) {
                                                                                          id = AppResources.Id2.ivQualityModeHighDefinitionIconV2;
                                                                                          ImageView ivQualityModeHighDefinitionIconV2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                          if (ivQualityModeHighDefinitionIconV2 != null) {
                                                                                             id = AppResources.Id2.ivQualityModeSelectArrow;
                                                                                             ImageView ivQualityModeSelectArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                             if (ivQualityModeSelectArrow != null) {
                                                                                                id = AppResources.Id2.ivQualityModeSelectArrowV2;
                                                                                                ImageView ivQualityModeSelectArrowV2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ivQualityModeSelectArrowV2 != null) {
                                                                                                   id = AppResources.Id2.ivQualityModeSelectArrowV3;
                                                                                                   ImageView ivQualityModeSelectArrowV3 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                   if (ivQualityModeSelectArrowV3 != null) {
                                                                                                      id = AppResources.Id2.ivQualityModeTips;
                                                                                                      ImageView ivQualityModeTips = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (ivQualityModeTips != null) {
                                                                                                         id = AppResources.Id2.ivQualityModeTipsV2;
                                                                                                         ImageView ivQualityModeTipsV2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                         if (ivQualityModeTipsV2 != null) {
                                                                                                            id = AppResources.Id2.ivUnderstandBack;
                                                                                                            ImageView ivUnderstandBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (ivUnderstandBack != null) {
                                                                                                               id = AppResources.Id2.ivVibrationModeArrow;
                                                                                                               ImageView ivVibrationModeArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                               if (ivVibrationModeArrow != null) {
                                                                                                                  id = AppResources.Id2.ivVibrationModeBeta;
                                                                                                                  ImageView ivVibrationModeBeta = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                  if (ivVibrationModeBeta != null) {
                                                                                                                     id = AppResources.Id2.ivVibrationModeIcon;
                                                                                                                     ImageView ivVibrationModeIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                     if (ivVibrationModeIcon != null) {
                                                                                                                        // ll_exit and the later tv_exit are searched
                                                                                                                        // independently. Finding one says nothing about
                                                                                                                        // whether the other exists.
                                                                                                                        id = AppResources.Id2.ll_exit;
                                                                                                                        LinearLayout llExit = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (llExit != null) {
                                                                                                                           id = AppResources.Id2.llQualityModeTags;
                                                                                                                           LinearLayout llQualityModeTags = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                           if (llQualityModeTags != null) {
                                                                                                                              id = AppResources.Id2.sw_net_state;
                                                                                                                              // Cast to ToggleViewV2; a different toggle or switch
                                                                                                                              // class under sw_net_state fails here with
                                                                                                                              // ClassCastException.
                                                                                                                              ToggleViewV2 swNetState = (ToggleViewV2)ViewBindings.findChildViewById(rootView, id);
                                                                                                                              if (swNetState != null) {
                                                                                                                                 id = AppResources.Id2.tvAbout;
                                                                                                                                 TextView tvAbout = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                 if (tvAbout != null) {
                                                                                                                                    id = AppResources.Id2.tvCdkeyExchange;
                                                                                                                                    TextView tvCdkeyExchange = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvCdkeyExchange != null) {
                                                                                                                                       id = AppResources.Id2.tvConsumeHistory;
                                                                                                                                       TextView tvConsumeHistory = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                       if (tvConsumeHistory != null) {
                                                                                                                                          id = AppResources.Id2.tv_downloadGame;
                                                                                                                                          TextView tvDownloadGame = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                          if (tvDownloadGame != null) {
                                                                                                                                             id = AppResources.Id2.tv_exit;
                                                                                                                                             TextView tvExit = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                             if (tvExit != null) {
                                                                                                                                                id = AppResources.Id2.tvFeedbackRedDot;
                                                                                                                                                TextView tvFeedbackRedDot = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvFeedbackRedDot != null) {
                                                                                                                                                   id = AppResources.Id2.tvNetStateTip;
                                                                                                                                                   TextView tvNetStateTip = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                   if (tvNetStateTip != null) {
                                                                                                                                                      id = AppResources.Id2.tvPassId;
                                                                                                                                                      TextView tvPassId = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                      if (tvPassId != null) {
                                                                                                                                                         id = AppResources.Id2.tv_problem;
                                                                                                                                                         TextView tvProblem = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                         if (tvProblem != null) {
                                                                                                                                                            id = AppResources.Id2.tvQualityModeDes;
                                                                                                                                                            TextView tvQualityModeDes = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvQualityModeDes != null) {
                                                                                                                                                               id = AppResources.Id2.tvQualityModeDesV2;
                                                                                                                                                               TextView tvQualityModeDesV2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                               if (tvQualityModeDesV2 != null) {
                                                                                                                                                                  id = AppResources.Id2.tvQualityModeDesV3;
                                                                                                                                                                  TextView tvQualityModeDesV3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                  if (tvQualityModeDesV3 != null) {
                                                                                                                                                                     id = AppResources.Id2.tvQualityModeHighDefinitionSubtitle;
                                                                                                                                                                     TextView tvQualityModeHighDefinitionSubtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                     if (tvQualityModeHighDefinitionSubtitle != null) {
                                                                                                                                                                        id = AppResources.Id2.tvQualityModeHighDefinitionSubtitleV2;
                                                                                                                                                                        TextView tvQualityModeHighDefinitionSubtitleV2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvQualityModeHighDefinitionSubtitleV2 != null) {
                                                                                                                                                                           id = AppResources.Id2.tvQualityModeHighDefinitionTitle;
                                                                                                                                                                           TextView tvQualityModeHighDefinitionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                           if (tvQualityModeHighDefinitionTitle != null) {
                                                                                                                                                                              id = AppResources.Id2.tvQualityModeHighDefinitionTitleV2;
                                                                                                                                                                              TextView tvQualityModeHighDefinitionTitleV2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                              if (tvQualityModeHighDefinitionTitleV2 != null) {
                                                                                                                                                                                 id = AppResources.Id2.tvQualityModeHighDefinitionTitleV3;
                                                                                                                                                                                 TextView tvQualityModeHighDefinitionTitleV3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                 if (tvQualityModeHighDefinitionTitleV3 != null) {
                                                                                                                                                                                    id = AppResources.Id2.tvQualityModeSelect;
                                                                                                                                                                                    TextView tvQualityModeSelect = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tvQualityModeSelect != null) {
                                                                                                                                                                                       id = AppResources.Id2.tvQualityModeSelectV3;
                                                                                                                                                                                       TextView tvQualityModeSelectV3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                       if (tvQualityModeSelectV3 != null) {
                                                                                                                                                                                          id = AppResources.Id2.tvQualityModeTag1;
                                                                                                                                                                                          TextView tvQualityModeTag1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                          if (tvQualityModeTag1 != null) {
                                                                                                                                                                                             id = AppResources.Id2.tvQualityModeTag2;
                                                                                                                                                                                             TextView tvQualityModeTag2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                             if (tvQualityModeTag2 != null) {
                                                                                                                                                                                                id = AppResources.Id2.tvUnderstand;
                                                                                                                                                                                                TextView tvUnderstand = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvUnderstand != null) {
                                                                                                                                                                                                   id = AppResources.Id2.tvVibrationModeSubtitle;
                                                                                                                                                                                                   TextView tvVibrationModeSubtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                   if (tvVibrationModeSubtitle != null) {
                                                                                                                                                                                                      id = AppResources.Id2.tvVibrationModeTitle;
                                                                                                                                                                                                      TextView tvVibrationModeTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                      if (tvVibrationModeTitle != null) {
                                                                                                                                                                                                         id = AppResources.Id2.vDivideLine;
                                                                                                                                                                                                         // No cast is needed because the field is typed View,
                                                                                                                                                                                                         // so any view class passes this step.
                                                                                                                                                                                                         View vDivideLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                         // Last guard; only a non-null divider lets the chain
                                                                                                                                                                                                         // reach construction.
                                                                                                                                                                                                         if (vDivideLine != null) {
                                                                                                                                                                                                            // Reached only when every lookup succeeded. rootView
                                                                                                                                                                                                            // is cast to ConstraintLayout here, after all
                                                                                                                                                                                                            // children were found, so a tree whose root is
                                                                                                                                                                                                            // another ViewGroup passes every search and then
                                                                                                                                                                                                            // fails with ClassCastException at this point. The
                                                                                                                                                                                                            // arguments follow the constructor's positional
                                                                                                                                                                                                            // order exactly.
                                                                                                                                                                                                            return new FloatClickBinding((ConstraintLayout)rootView, btnActiveGoodBuyCard, btnConsumeHistoryTip, clAbout, clCdkeyExchange, clConsumeHistory, clDownloadGame, clModeSetting, clNetState, clProblem, clQualityMode, clQualityModeV2, clQualityModeV3, clRechange, clRoot, clUnderstand, clVibrationMode, cvActiveGood, innerScrollView, ivAboutBack, ivActiveGoodBg, ivAllPlatformGuide, ivBack, ivCdkeyExchange, ivConsumeHistoryBack, ivDownloadGameBack, ivExit, ivQualityModeHighDefinitionIcon, ivQualityModeHighDefinitionIconV2, ivQualityModeSelectArrow, ivQualityModeSelectArrowV2, ivQualityModeSelectArrowV3, ivQualityModeTips, ivQualityModeTipsV2, ivUnderstandBack, ivVibrationModeArrow, ivVibrationModeBeta, ivVibrationModeIcon, llExit, llQualityModeTags, swNetState, tvAbout, tvCdkeyExchange, tvConsumeHistory, tvDownloadGame, tvExit, tvFeedbackRedDot, tvNetStateTip, tvPassId, tvProblem, tvQualityModeDes, tvQualityModeDesV2, tvQualityModeDesV3, tvQualityModeHighDefinitionSubtitle, tvQualityModeHighDefinitionSubtitleV2, tvQualityModeHighDefinitionTitle, tvQualityModeHighDefinitionTitleV2, tvQualityModeHighDefinitionTitleV3, tvQualityModeSelect, tvQualityModeSelectV3, tvQualityModeTag1, tvQualityModeTag2, tvUnderstand, tvVibrationModeSubtitle, tvVibrationModeTitle, vDivideLine);
                                                                                                                                                                                                         }
                                                                                                                                                                                                      }
                                                                                                                                                                                                   }
                                                                                                                                                                                                }
                                                                                                                                                                                             }
                                                                                                                                                                                          }
                                                                                                                                                                                       }
                                                                                                                                                                                    }
                                                                                                                                                                                 }
                                                                                                                                                                              }
                                                                                                                                                                           }
                                                                                                                                                                        }
                                                                                                                                                                     }
                                                                                                                                                                  }
                                                                                                                                                               }
                                                                                                                                                            }
                                                                                                                                                         }
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the first view that could not be found.
      String resourceName = rootView.getResources().getResourceName(id);
      // getResourceName turns the failing id into the full package:type/entry name. For example,
      // if ivExit is the first missing view, id holds AppResources.Id2.iv_exit and the message
      // carries that resource's name, which can differ from the field name.
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
      // Thrown as NullPointerException, not returned as null, so inflate and any direct caller of
      // bind see the failure at once; nothing in this class catches it.
      throw exception;
   }

   /**
    * Creates a detached binding by delegating to the three-argument form with no parent and
    * attachToParent false. The returned root has no parent yet. Because the inflater gets no
    * parent, the root's own layout_ attributes are not turned into LayoutParams, so the caller
    * must add the root to a container afterwards.
    */
   @NonNull
   public static FloatClickBinding inflate(@NonNull LayoutInflater inflater) {
      // The same single read of m__m as in bind; redirect index 1 belongs to this overload.
      RuntimeDirector director = m__m;
      FloatClickBinding binding;
      if (director != null && director.isRedirect("69ff4cce", 1)) {
         // The receiver is null because the method is static, and inflater is the only argument
         // passed through. The delegation below, and therefore bind, does not run on this path.
         binding = (FloatClickBinding)director.invocationDispatch("69ff4cce", 1, (Object)null, new Object[]{inflater});
      } else {
         // With attachToParent false, the three-argument overload never calls addView on the null
         // parent.
         binding = inflate(inflater, (ViewGroup)null, false);
      }

      return binding;
   }

   /**
    * Inflates float_click_layout_v2 and binds it. When parent is non-null, the inflater uses it to
    * build suitable LayoutParams for the root even if the root is not attached; attachToParent
    * decides whether the root is then added to parent. parent must be non-null whenever
    * attachToParent is true, because addView is called on it directly.
    */
   @NonNull
   public static FloatClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      RuntimeDirector director = m__m;
      FloatClickBinding binding;
      // Redirect index 2 belongs to this overload.
      if (director != null && director.isRedirect("69ff4cce", 2)) {
         // Passes all three arguments in declaration order, with attachToParent boxed into the
         // Object array, and null as the receiver of the static call.
         binding = (FloatClickBinding)director.invocationDispatch("69ff4cce", 2, (Object)null, new Object[]{inflater, parent, attachToParent});
      } else {
         // Always passes false here, whatever attachToParent says. With false the inflater returns
         // the layout's own root, which is what bind must receive. With true it would return
         // parent instead, and bind would then search parent's children and cast parent to
         // ConstraintLayout.
         View view = inflater.inflate(AppResources.Layout2.float_click_layout_v2, parent, false);
         if (attachToParent) {
            // Attached before bind runs, so if bind throws for a missing view the inflated tree
            // has already been added to parent and stays there. addView without an index appends
            // it as the last child.
            parent.addView(view);
         }

         // bind checks the freshly inflated tree, so any missing id or mismatched type in
         // float_click_layout_v2 surfaces as an exception from inflate.
         binding = bind(view);
      }

      return binding;
   }

   /**
    * Satisfies ViewBinding.getRoot with a narrower ConstraintLayout return type, so callers
    * holding this class need no cast. On the non-redirected path it has no side effects and
    * returns the same object for the life of the binding.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Read once, like the static methods; redirect index 0 belongs to getRoot.
      RuntimeDirector director = m__m;
      ConstraintLayout rootLayout;
      if (director != null && director.isRedirect("69ff4cce", 0)) {
         // Unlike the static methods, it passes this as the receiver, since getRoot belongs to an
         // instance. EmptyArgs.EMPTY fills the argument position because the method takes no
         // parameters.
         rootLayout = (ConstraintLayout)director.invocationDispatch("69ff4cce", 0, this, EmptyArgs.EMPTY);
      } else {
         // Returns the view bind received, not clRoot. Both are ConstraintLayouts, so mixing them
         // up would still compile.
         rootLayout = this.root;
      }

      return rootLayout;
   }
}
