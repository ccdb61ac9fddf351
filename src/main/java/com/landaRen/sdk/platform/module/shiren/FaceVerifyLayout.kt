/*
 * Builds a real-person verification form inside a SimpleLayout: an anti-addiction rule message
 * with a tappable link, a rounded panel showing the user's name and ID, an agreement checkbox with
 * three linked documents, a start-verify button and a decline link. The name, ID and flag given to
 * the constructor go to SimpleLayout as extras, and getContentView reads them back as exts[0],
 * exts[1] and exts[2] in that order. Every tap is forwarded to the one ActionListener set through
 * setActionListener. The view keeps only the checkbox state and the two value TextViews that
 * updateUserInfo rewrites.
 */
package com.landaRen.sdk.platform.module.shiren

import util.EmptyArgs

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.bg.RoundCorner
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import kotlin.math.roundToInt

/**
 * Passes the two nav_help images at 28 by 28, plus name, id and firstFall as extras, to
 * SimpleLayout; firstFall defaults to false, which leaves out the edit link in the info panel.
 */
class FaceVerifyLayout(
  context: Context,
  name: String,
  id: String,
  firstFall: Boolean = false
) :
  SimpleLayout(
    context, false,
    "sdk/img/nav_help_default.png",
    "sdk/img/nav_help_pressed.png",
    28, 28, true, *arrayOf(name, id, firstFall)
  ) {

  companion object {
    /**
     * View id given to the name/ID column so the edit label can align its bottom edge with it
     * through RelativeLayout.ALIGN_BOTTOM.
     */
    const val ID_INFO_LAYOUT = 18

    /**
     * Checked at the top of every method and click lambda here, each with its own index from 0 to
     * 13: when it is non-null and isRedirect(index) is true, the arguments go to
     * invocationDispatch and the normal body is skipped. Methods that return a value cast the
     * dispatch result, so it must be of the declared type.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
  }

  /**
   * Stays null until setActionListener is called; every tap handler uses a safe call, so taps
   * before then do nothing.
   */
  private var mListener: ActionListener? = null
  /**
   * Assigned only in createAgreementItem, so reading it before getContentView has built the
   * content throws UninitializedPropertyAccessException.
   */
  private lateinit var agreeCheck: ImageView
  /**
   * Hold the value TextViews returned by createRealNameItem; they stay null until the info panel
   * is built, and updateUserInfo skips them while null.
   */
  private var tvUserName: TextView? = null
  private var tvUserID: TextView? = null

  /**
   * Stacks the rule text, info panel, agreement row, button and decline link vertically in this
   * order, then wires the SimpleLayout close and back buttons, and returns the container.
   */
  override fun getContentView(vararg exts: Any?): View {
    if (m__m?.isRedirect(3) == true) {
      return m__m?.invocationDispatch(
        3,
        this,
        arrayOf(exts)
      ) as View
    }
    val container = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
      )
    }
    // The casts rely on the extras order set in the constructor; a different order or type throws
    // ClassCastException here.
    val userName = exts[0] as String
    val userID = exts[1] as String
    val firstFall = exts[2] as Boolean
    // 防沉迷规则
    val ruleTV = TextView(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
      // The clickable phrase is appended after the message, so the span below runs from its first
      // occurrence in the combined text to the end.
      val text =
        "${MDKTools.getString("real_people_message")}${MDKTools.getString("real_people_anti_addiction_rule_click")}"
      val spannableString = SpannableString(text)
      // If setSpan throws, the catch keeps the text, only without the link.
      try {
        spannableString.setSpan(
          object : ClickableSpan() {
            private val m__m: RuntimeDirector? = null
            override fun onClick(widget: View) {
              if (m__m?.isRedirect(0) == true) {
                m__m?.invocationDispatch(
                  0,
                  this,
                  arrayOf(widget)
                )
                return
              }
              mListener?.onShowRule()
            }

            override fun updateDrawState(ds: TextPaint) {
              if (m__m?.isRedirect(1) == true) {
                m__m?.invocationDispatch(
                  1,
                  this,
                  arrayOf(ds)
                )
                return
              }
              ds.color = UIConfigCenter.Colors.TEXT_INTERACT
              ds.isUnderlineText = false
            }
          },
          text.indexOf(
            MDKTools.getString("real_people_anti_addiction_rule_click")
          ),
          text.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      } catch (ex: Throwable) {
        //ignore
      }
      // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
      // stops the tapped range from being painted when pressed.
      setText(spannableString)
      setLineSpacing(1.0f, 1.1f)
      setHighlightColor(resources.getColor(android.R.color.transparent))
      movementMethod = LinkMovementMethod.getInstance()
      setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
    }
    container.addView(ruleTV)
    // 创建真实姓名信息
    createRealNameArea(container, firstFall, userName, userID)
    // 协议
    createAgreementItem(container)

    var button = MainStyleButton(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        getPx(80)
      ).apply {
        topMargin = getPx(16)
      }
      text = MDKTools.getString("real_people_start_verify")
    }
    container.addView(button)
    // The button calls onVerify with two empty strings rather than the displayed name and ID, and
    // it does not read the checkbox; the listener can use isAgreementChecked for that.
    button.setOnClickListener {
      if (m__m?.isRedirect(8) == true) {
        m__m?.invocationDispatch(
          8,
          null,
          arrayOf(this@FaceVerifyLayout, it)
        )
        return@setOnClickListener
      }
      mListener?.onVerify("", "")
    }
    // 不认证
    val cancelTV = TextView(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
      text = MDKTools.getString("real_people_not_verify")
      setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
    }.apply {
      (layoutParams as LinearLayout.LayoutParams).apply {
        topMargin = getPx(24)
        gravity = Gravity.CENTER_HORIZONTAL
      }
    }
    container.addView(cancelTV)
    cancelTV.setOnClickListener {
      if (m__m?.isRedirect(9) == true) {
        m__m?.invocationDispatch(
          9,
          null,
          arrayOf(this@FaceVerifyLayout, it)
        )
        return@setOnClickListener
      }
      mListener?.onCancel()

    }
    // The close slot of SimpleLayout was given the help images, so its tap goes to onHelp.
    setCloseOnClickListener {
      if (m__m?.isRedirect(10) == true) {
        m__m?.invocationDispatch(
          10,
          null,
          arrayOf(this@FaceVerifyLayout, it)
        )
        return@setCloseOnClickListener
      }
      mListener?.onHelp()
    }
    setBackOnClickListener {
      if (m__m?.isRedirect(11) == true) {
        m__m?.invocationDispatch(
          11,
          null,
          arrayOf(this@FaceVerifyLayout, it)
        )
        return@setBackOnClickListener
      }
      mListener?.onBack()
    }
    return container
  }

  /**
   * Builds a rounded, stroked RelativeLayout holding a vertical column of the name and ID rows,
   * adds it to container, and, only when firstFall is true, adds an edit label at its right edge.
   */
  private fun createRealNameArea(
    container: LinearLayout,
    firstFall: Boolean,
    userName: String, userID: String
  ) {
    if (m__m?.isRedirect(5) == true) {
      m__m?.invocationDispatch(
        5,
        this,
        arrayOf(container, firstFall, userName, userID)
      )
      return
    }
    val infoLayout = RelativeLayout(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        topMargin = getPx(32)
      }
      setPadding(getPx(16), getPx(8), getPx(16), getPx(16))
      setBackgroundDrawable(
        RoundCorner(
          context,
          UIConfigCenter.Colors.MODULE_FILL,
          getPx(16),
          getPx(2),
          UIConfigCenter.Colors.LIST_STROKE
        )
      )
    }

    LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      // these params are built but never assigned to the view
      RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ).also {
        // Inside also, id refers to the receiver of apply, so the vertical column, not the params,
        // gets ID_INFO_LAYOUT.
        id = ID_INFO_LAYOUT
        it.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        infoLayout.gravity = Gravity.LEFT
      }
      // The column is attached before its rows are created; createRealNameItem adds each row to it
      // directly.
      infoLayout.addView(this)
      var name = MDKTools.getString("real_people_real_name_full_name")
      // name is reused for both labels; the returned value TextViews are kept so updateUserInfo
      // can change them later.
      tvUserName = createRealNameItem(
        this, name, userName, UIConfigCenter.Colors.TITLE_TEXT,
        UIConfigCenter.Colors.TITLE_TEXT
      )
      name = MDKTools.getString("real_people_real_name_identity_card")
      tvUserID = createRealNameItem(
        this, name, userID, UIConfigCenter.Colors.TITLE_TEXT,
        UIConfigCenter.Colors.TITLE_TEXT
      )
    }

    container.addView(infoLayout)
    // The edit label is a second child of infoLayout, placed at the right and bottom-aligned with
    // the ID_INFO_LAYOUT column, so it sits beside the ID row.
    if (firstFall) {
      // 编辑
      TextView(context).apply {
        layoutParams = RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
          addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
          addRule(RelativeLayout.ALIGN_BOTTOM, ID_INFO_LAYOUT)
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        text =
          MDKTools.getString("real_people_modify")
        gravity = Gravity.RIGHT
        setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
      }.also { tv ->
        infoLayout.addView(tv)
        tv.setOnClickListener {
          if (m__m?.isRedirect(12) == true) {
            m__m?.invocationDispatch(
              12,
              null,
              arrayOf(this@FaceVerifyLayout, it)
            )
            return@setOnClickListener
          }
          mListener?.onModify()
        }
      }
    }

  }

  /**
   * Adds one horizontal row holding a label TextView and a value TextView, both single-line, to
   * content, and returns the value view so its text can be updated later.
   */
  private fun createRealNameItem(
    content: LinearLayout, label: String, value: String,
    labelColor: Int, valueColor: Int
  ): TextView {
    if (m__m?.isRedirect(6) == true) {
      return m__m?.invocationDispatch(
        6,
        this,
        arrayOf(content, label, value, labelColor, valueColor)
      ) as TextView
    }
    val layout = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).also {
        it.topMargin = getPx(8)
      }
      weightSum = 0.5f
    }
    TextView(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
      text = label
      gravity = Gravity.LEFT
      setTextColor(labelColor)
      setSingleLine()
    }.also { layout.addView(it) }
    val valueTV = TextView(context).apply {
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
      text = value
      gravity = Gravity.LEFT
      setTextColor(valueColor)
      setSingleLine()
    }.also { layout.addView(it) }

    content.addView(layout)
    return valueTV
  }

  /**
   * Builds a horizontal row with a toggle ImageView and a text holding three links, and adds it to
   * content; it also assigns agreeCheck, which isAgreementChecked depends on.
   */
  private fun createAgreementItem(content: LinearLayout) {
    if (m__m?.isRedirect(7) == true) {
      m__m?.invocationDispatch(
        7,
        this,
        arrayOf(content)
      )
      return
    }

    LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        topMargin = getPx(8)
      }
      gravity = Gravity.TOP
    }.apply {
      agreeCheck = ImageView(context).apply {
        setPadding(getPx(2), getPx(16), 0, getPx(16))
        layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        id = 1

        // Both images are loaded at the same 28 px-scaled size, so toggling swaps the image
        // without changing the row layout.
        setImageDrawable(
          DrawableUtils.newSelectedDrawable(
            DrawableUtils.getDrawable(
              context,
              "sdk/img/radiobtn_default.png",
              getPx(28), getPx(28)
            ),
            DrawableUtils.getDrawable(
              context,
              "sdk/img/radiobtn_pressed.png",
              getPx(28), getPx(28)
            )
          )
        )
        setOnClickListener {
          if (m__m?.isRedirect(13) == true) {
            m__m?.invocationDispatch(
              13,
              null,
              arrayOf(this@FaceVerifyLayout, it)
            )
            return@setOnClickListener
          }
          // Each tap flips isSelected; the tracker is called only on a change from unchecked to
          // checked, so unchecking sends nothing.
          agreeCheck.isSelected = !agreeCheck.isSelected
          if (agreeCheck.isSelected) {
            MDKInternalTracker.traceRealPeople(2)
          }

        }
      }.also { addView(it) }
      // The checkbox always starts unchecked, whatever the user chose before the view was rebuilt.
      agreeCheck.isSelected = false
      val userAgreementTxt = MDKTools.getString("real_people_agreement")
      val serviceAgreementTxt = MDKTools.getString("real_people_service_agreement")
      val minorPrivacyTxt = MDKTools.getString("real_people_minor_privacy")
      // The three phrases are filled into the format string in the order user, minor privacy,
      // service; each span below finds its phrase with indexOf, so the order of placeholders in
      // the format string does not affect which link gets which range.
      val agreeContent = StringUtils.safeFormat(
        MDKTools.getString("real_people_agree"),
        userAgreementTxt, minorPrivacyTxt, serviceAgreementTxt
      )
      val spannableString = SpannableString(agreeContent)
      try {
        // If a phrase is missing from agreeContent, indexOf returns -1 and setSpan throws; the
        // catch below ends the block, so that span and any later ones are left out.
        spannableString.setSpan(
          object : ClickableSpan() {
            private val m__m: RuntimeDirector? = null

            override fun onClick(view: View) {
              if (m__m?.isRedirect(0) == true) {
                m__m?.invocationDispatch(
                  0,
                  this,
                  arrayOf(view)
                )
                return
              }
              mListener?.onShowUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
              if (m__m?.isRedirect(1) == true) {
                m__m?.invocationDispatch(
                  1,
                  this,
                  arrayOf(ds)
                )
                return
              }
              ds.color = UIConfigCenter.Colors.TEXT_INTERACT
              ds.isUnderlineText = false
            }
          },
          agreeContent.indexOf(userAgreementTxt),
          agreeContent.indexOf(userAgreementTxt) + userAgreementTxt.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
          object : ClickableSpan() {
            private val m__m: RuntimeDirector? = null

            override fun onClick(view: View) {
              if (m__m?.isRedirect(0) == true) {
                m__m?.invocationDispatch(
                  0,
                  this,
                  arrayOf(view)
                )
                return
              }
              mListener?.onShowMinorPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
              if (m__m?.isRedirect(1) == true) {
                m__m?.invocationDispatch(
                  1,
                  this,
                  arrayOf(ds)
                )
                return
              }
              ds.color = UIConfigCenter.Colors.TEXT_INTERACT
              ds.isUnderlineText = false
            }
          },
          agreeContent.indexOf(minorPrivacyTxt),
          agreeContent.indexOf(minorPrivacyTxt) + minorPrivacyTxt.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Taps on the service-agreement phrase are reported as onShowFaceAgreement.
        spannableString.setSpan(
          object : ClickableSpan() {
            private val m__m: RuntimeDirector? = null

            override fun onClick(view: View) {
              if (m__m?.isRedirect(0) == true) {
                m__m?.invocationDispatch(
                  0,
                  this,
                  arrayOf(view)
                )
                return
              }
              mListener?.onShowFaceAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
              if (m__m?.isRedirect(1) == true) {
                m__m?.invocationDispatch(
                  1,
                  this,
                  arrayOf(ds)
                )
                return
              }
              ds.color = UIConfigCenter.Colors.TEXT_INTERACT
              ds.isUnderlineText = false
            }
          },
          agreeContent.indexOf(serviceAgreementTxt),
          agreeContent.indexOf(serviceAgreementTxt) + serviceAgreementTxt.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      } catch (ex: Throwable) {
        //ignore
      }
      // Zero width with weight 1 makes the text take all width left after the checkbox, so long
      // agreement text wraps instead of pushing past the row.
      TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
          0,
          LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
          this.weight = 1f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
        setPadding(0, getPx(12), 0, getPx(16))
        text = spannableString
        setTextColor(UIConfigCenter.Colors.BODY_TEXT)
        setLineSpacing(1.0f, 1.1f)
        highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        movementMethod = LinkMovementMethod.getInstance()
      }.also { addView(it) }
    }.also { content.addView(it) }
  }

  /**
   * Scales a dp value by screen density and rounds it: at density 2.75, 16 becomes 44.
   */
  private fun Int.dp2Px(): Int {
    if (m__m?.isRedirect(4) == true) {
      return m__m?.invocationDispatch(
        4,
        this@FaceVerifyLayout,
        arrayOf(this)
      ) as Int
    }
    return (resources.displayMetrics.density * this).roundToInt()
  }
  /*-------------------- Get/Set -------------------*/

  fun setActionListener(listener: ActionListener?) {
    // Replaces any earlier listener; passing null turns every tap into a no-op.
    if (m__m?.isRedirect(0) == true) {
      m__m?.invocationDispatch(
        0,
        this,
        arrayOf(listener)
      )
      return
    }

    this.mListener = listener
  }

  fun isAgreementChecked(): Boolean {
    if (m__m?.isRedirect(1) == true) {
      return m__m?.invocationDispatch(
        1,
        this,
        EmptyArgs.ARGS
      ) as Boolean
    }

    // True only after an odd number of checkbox taps since the row was built.
    return agreeCheck.isSelected
  }

  /**
   * 更新 userName，userID 信息
   */
  fun updateUserInfo(userName: String, userID: String) {
    // Rewrites the texts shown in the info panel without rebuilding the view.
    if (m__m?.isRedirect(2) == true) {
      m__m?.invocationDispatch(
        2,
        this,
        arrayOf(userName, userID)
      )
      return
    }

    // Both values must be non-empty, otherwise neither text changes; the safe calls skip the
    // update if the panel has not been built yet.
    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userID)) return
    tvUserName?.text = userName
    tvUserID?.text = userID
  }

  /**
   * Receives every user action from this form; only onVerify carries arguments, and the start
   * button passes empty strings for both.
   */
  interface ActionListener {

    fun onHelp()

    fun onShowRule()

    fun onShowUserAgreement()

    fun onShowMinorPrivacy()

    fun onShowFaceAgreement()

    fun onBack()

    fun onVerify(userName: String?, userID: String?)

    fun onModify()

    fun onCancel()
  }
}
