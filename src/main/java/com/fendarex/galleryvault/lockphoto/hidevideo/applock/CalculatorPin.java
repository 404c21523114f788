/*
 * Turns a calculator keypad into a PIN entry screen. In plain mode, digit and operator keys build
 * an arithmetic expression in existedText. An operator key first evaluates any complete binary
 * expression through getResult, and onClick then writes existedText back into mResultText. When
 * SET_PASSWORD, RESET_PASSWORD or PIN_PASSWORD is set, the arithmetic handlers return early and
 * only digits build up. onTextChanged then mirrors them into the digit slots and, at length 4 or
 * 6, either checks an existing password or runs a two-entry confirmation through Variate.PASSWORD
 * before saving through DaoManager. A successful save goes through setFinish, which needs storage
 * permission, may open GalarysplashActivity, finishes, and may show the static interstitial that
 * adRequest loads in onCreate.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DaoManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.PassWord;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.AdConfig;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.NetUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.TrackUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.Util;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.LInvader.CameraManager;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.StatusTag;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.Variate;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.ComfirmCodeDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.PassLengthDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.PermissinRequestDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.UpdateDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.GDialog.UtilPhone;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.PermissionUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is both the click listener for every keypad key and the TextWatcher on the result
 * field. So each setText that onClick or clearText makes re-enters onTextChanged, which is where
 * password entries are checked.
 */
public class CalculatorPin extends BaseActivity implements View.OnClickListener, TextWatcher {


  public ImageView num0;

  public ImageView num1;

  public ImageView num2;

  public ImageView num3;

  public ImageView num4;

  public ImageView num5;

  public ImageView num6;

  public ImageView num7;

  public ImageView num8;

  public ImageView num9;

  public ImageView plus_btn;

  public ImageView subtract_btn;

  public ImageView multiply_btn;

  public ImageView divide_btn;

  public ImageView equal_btn;

  public ImageView dot_btn;

  public ImageView percent_btn;

  public ImageView delete_btn;

  public ImageView ac_btn;

  public TextView reset;

  public TextView pass_change;

  /**
   * 显示结果
   */
  public EditText mResultText;


  /**
   * Chooses the PIN length: true means 4 digits, false means 6. It comes from the stored
   * password's length (length 4 or less counts as four) or from the choice made in
   * ChangePassWordLenth.
   */
  public boolean IS_FOUR_PASS = true;
  /**
   * Set when any non-digit arithmetic key is pressed and cleared in onDestroy.
   */
  public boolean IS_PUSH_NOT_NUMBER = false;
  /**
   * True when the activity is started with the "pin_set" extra. Entries are then checked against,
   * and saved to, password slot index 1 instead of slot 0.
   */
  public boolean PIN_PASSWORD = false;
  /**
   * Holds the app password read from slot 0 by checkIsHaveSetPassword. The reset flow compares the
   * user's first full-length entry against it.
   */
  public String passWord;
  public TextView passwordOne, passwordSecond, passwordThird, passwordFourth;
  public ImageView imgPassWord;
  public ImageView underFirst, underSecond, underThird, underFourth, underFive, underSix;
  public LinearLayout layoutPassword, pass_five_lay, pass_six_lay;
  public TextView guide;
  /**
   * Reset mode: the old app password must be typed first, and savePassword then updates the stored
   * record instead of inserting one.
   */
  public boolean RESET_PASSWORD = false;
  /**
   * First-time setup, chosen in onCreate when slot 0 holds no password. The new password is typed
   * twice with no old password to check.
   */
  public boolean SET_PASSWORD = false;
  public TextView passwordFive, passwordSix;
  /**
   * Set once an emailed code has been confirmed. It makes setFinish clear the activity stack and
   * reopen GalarysplashActivity.
   */
  public boolean emailSettingPassWord;

  public String[] args = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "(", ")", "E", "e", "."};
  /**
   * False means the next full-length entry must match an existing password. True means entries are
   * candidates for a new password. onCreate hides pass_change while it is false.
   */
  public boolean canChangePass = false;

  /**
   * 显示存在的数据
   */
  public String existedText = "";

  public ImageView backBtn;

  /**
   * When true, the next requestNewInterstitial reloads the ad even if one is already loaded, and
   * clears this flag.
   */
  public static boolean loading_Ad_Show;
  /**
   * Static, so one interstitial is shared by every instance of this screen. It is created once in
   * adRequest and shown from setFinish.
   */
  public static InterstitialAd mInterstitialAd;
  public InterstitialAdListener  interstitialAdListener;

  /**
   * Works out which of four modes applies: PIN slot setup, first-time setup, reset, or plain
   * calculator. It then sets the guide text and slot layout to match and starts the ad load.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Records the install date only on the very first launch. Later calls find "first_loading"
    // false and write nothing.
    saveInstallDate();
    setContentView(R.layout.activity_caculator);
    Util.writeData(this,"canPay",true);
    initViews();
    initEvent();
    // The email-code recovery entry point starts hidden on every launch.
    imgPassWord.setVisibility(View.GONE);
    Intent intent = getIntent();
    // PIN mode works on slot index 1. If nothing is stored there, canChangePass goes straight to
    // new-password entry. Otherwise the user must first type that stored value, and its length
    // decides whether the fifth and sixth slots show.
    if (intent.hasExtra("pin_set")) {
      PIN_PASSWORD = true;
      String spassword = DaoManager.getInstance().getPasswordByIndex(1).password;
      if (spassword == null) {
        canChangePass = true;
      } else {
        // For example, a stored "123456" has length 6, so IS_FOUR_PASS becomes false and both
        // extra slot layouts become visible. A stored "1234" keeps four slots.
        IS_FOUR_PASS = spassword.length() <= 4;
        if (!IS_FOUR_PASS) {
          pass_five_lay.setVisibility(View.VISIBLE);
          pass_six_lay.setVisibility(View.VISIBLE);
        } else {
          pass_five_lay.setVisibility(View.GONE);
          pass_six_lay.setVisibility(View.GONE);
        }
      }
      guide.setText(R.string.reset_pass_1);
      refreshState();
      layoutPassword.setVisibility(View.VISIBLE);
    } else {
      // checkIsHaveSetPassword also fills passWord and adjusts the slot layout as a side effect,
      // so reset mode below can compare against passWord.
      if (!checkIsHaveSetPassword()) {
        SET_PASSWORD = true;
        canChangePass = true;
        // 设置密码
        guide.setText(R.string.enterPwd);
        refreshState();
        layoutPassword.setVisibility(View.VISIBLE);
      } else {
        SET_PASSWORD = false;
        // Reset leaves canChangePass false, so onTextChanged first demands the current app
        // password before it accepts a new one.
        if (intent.hasExtra("reset")) {
          RESET_PASSWORD = true;
          guide.setText(R.string.reset_pass_1);
          refreshState();
          layoutPassword.setVisibility(View.VISIBLE);
        }
      }
    }

    // The update prompt is skipped in the reset and PIN flows so that it does not interrupt
    // password entry.
    if(!RESET_PASSWORD&&!PIN_PASSWORD){
      checkVersionUpdate();
    }
    adRequest();

    // Changing the PIN length is offered only when a new password is being typed. onTextChanged
    // shows the button again once a reset's old password has been checked.
    if(!canChangePass){
      pass_change.setVisibility(View.GONE);
    }

  }


  public void initViews() {
    imgPassWord = find(R.id.img_password_find);
    num0 = (ImageView) find(R.id.num_zero);
    num1 = (ImageView) find(R.id.num_one);
    num2 = (ImageView) find(R.id.num_two);
    num3 = (ImageView) find(R.id.num_three);
    num4 = (ImageView) find(R.id.num_four);
    num5 = (ImageView) find(R.id.num_five);
    num6 = (ImageView) find(R.id.num_six);
    num7 = (ImageView) find(R.id.num_seven);
    num8 = (ImageView) find(R.id.num_eight);
    num9 = (ImageView) find(R.id.num_nine);

    plus_btn = (ImageView) find(R.id.plus_btn);
    subtract_btn = (ImageView) find(R.id.subtract_btn);
    multiply_btn = (ImageView) find(R.id.multiply_btn);
    divide_btn = (ImageView) find(R.id.divide_btn);
    equal_btn = (ImageView) find(R.id.equal_btn);
    dot_btn = (ImageView) find(R.id.dot_btn);
    percent_btn = (ImageView) find(R.id.percent_btn);
    delete_btn = (ImageView) find(R.id.delete_btn);
    ac_btn = (ImageView) find(R.id.ac_btn);

    mResultText = (EditText) find(R.id.result_text);
    //存在的文字
    existedText = mResultText.getText().toString();
    // Registered after existedText is read, so no callback fires for the initial value. Every
    // later setText runs onTextChanged.
    mResultText.addTextChangedListener(this);

    layoutPassword = find(R.id.layoutPassword);
    passwordOne = find(R.id.passOne);
    passwordSecond = find(R.id.passSecond);
    passwordThird = find(R.id.passThird);
    passwordFourth = find(R.id.passFourth);
    passwordFive = find(R.id.passFive);
    passwordSix = find(R.id.passSix);
    underFirst = find(R.id.underFirst);
    underSecond = find(R.id.underSecond);
    underThird = find(R.id.underThird);
    underFourth = find(R.id.underFourth);
    underFive = find(R.id.underFive);
    underSix = find(R.id.underSix);
    pass_five_lay = find(R.id.pass_five_lay);
    pass_six_lay = find(R.id.pass_six_lay);
    reset = find(R.id.reset);
    pass_change = find(R.id.pass_change);
    guide = find(R.id.guide);
    backBtn = find(R.id.back);
    // Tints the back arrow with the A4 colour resource. Its click goes through onBackPressed,
    // which also discards any half-finished new password.
    backBtn.setColorFilter(ContextCompat.getColor(this, R.color.A4));
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * Must run after initViews, because every view field it uses is null until then.
   */
  public final void initEvent() {
    num0.setOnClickListener(this);
    num1.setOnClickListener(this);
    num2.setOnClickListener(this);
    num3.setOnClickListener(this);
    num4.setOnClickListener(this);
    num5.setOnClickListener(this);
    num6.setOnClickListener(this);
    num7.setOnClickListener(this);
    num8.setOnClickListener(this);
    num9.setOnClickListener(this);
    imgPassWord.setOnClickListener(this);

    plus_btn.setOnClickListener(this);
    subtract_btn.setOnClickListener(this);
    multiply_btn.setOnClickListener(this);
    divide_btn.setOnClickListener(this);
    equal_btn.setOnClickListener(this);
    dot_btn.setOnClickListener(this);
    percent_btn.setOnClickListener(this);
    delete_btn.setOnClickListener(this);
    ac_btn.setOnClickListener(this);
    reset.setOnClickListener(this);
    pass_change.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.num_zero: {
        // Digits go through isOverRange, which caps each operand at eight digits and starts afresh
        // after "=".
        existedText = isOverRange(existedText, "0");
      }
      break;
      case R.id.num_one: {
        existedText = isOverRange(existedText, "1");
      }
      break;
      case R.id.num_two: {
        existedText = isOverRange(existedText, "2");
      }
      break;
      case R.id.num_three: {
        existedText = isOverRange(existedText, "3");
      }
      break;
      case R.id.num_four: {
        existedText = isOverRange(existedText, "4");
      }
      break;
      case R.id.num_five: {
        existedText = isOverRange(existedText, "5");
      }
      break;
      case R.id.num_six: {
        existedText = isOverRange(existedText, "6");
      }
      break;
      case R.id.num_seven: {
        existedText = isOverRange(existedText, "7");
      }
      break;
      case R.id.num_eight: {
        existedText = isOverRange(existedText, "8");
      }
      break;
      case R.id.num_nine: {
        existedText = isOverRange(existedText, "9");
      }
      break;
      case R.id.plus_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doPlusBtn();
      }
      break;
      case R.id.subtract_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doSubtractBtn();
      }
      break;
      case R.id.multiply_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doMultiplyBtn();
      }
      break;
      case R.id.divide_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doDivideBtn();
      }
      break;
      case R.id.equal_btn: {
        IS_PUSH_NOT_NUMBER = true;
        // Evaluates the current expression and marks it as counted, so the next digit replaces the
        // result instead of appending to it.
        existedText = getResult();
        isCounted = true;
      }
      break;
      case R.id.dot_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doDotBtn();
      }
      break;
      case R.id.percent_btn: {
        IS_PUSH_NOT_NUMBER = true;
        doPercentBtn();
      }
      break;
      case R.id.delete_btn: {
        // The key bound as delete_btn toggles the sign through doEditBtn. Removing the last
        // character belongs to ac_btn.
        doEditBtn();
      }
      break;
      case R.id.ac_btn: {
        IS_PUSH_NOT_NUMBER = true;
        // doDeleteBtn has no password-mode guard, so this key also erases the last typed PIN
        // digit.
        doDeleteBtn();
      }
      break;
      case R.id.reset:
        resetPassword();
        break;
      case R.id.img_password_find:
        showComfirmDialog();
        break;
      case R.id.pass_change:
        ChangePassWordLenth();
        break;
      default:
        break;
    }
    // For example, pressing 7 after "12" makes existedText "127". setText then reports count 3,
    // and onTextChanged fills three digit slots.
    mResultText.setText(existedText);
  }


  /**
   * Toggles the sign by wrapping the text in "(-" and ")". "12" becomes "(-12)", "-5" becomes
   * "(-5)" after its own sign is stripped, and "3-2" becomes "(-3+2)". Once parentheses are
   * present, further presses change nothing, and empty text stays empty.
   */
  public final void doEditBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    //判断是否有正负号
    if (existedText.endsWith("error")) {
      existedText = "0";
    } else if (existedText.length() > 0 && !existedText.contains("(") && !existedText.contains(")")) {
      if (existedText.startsWith("-") || existedText.startsWith("+")) {
        existedText = existedText.substring(1, existedText.length());
      } else {
        if (existedText.contains("-")) {
          existedText = existedText.replace("-", "+");
        } else if (existedText.contains("+")) {
          existedText = existedText.replace("+", "-");
        }
      }
      existedText = "(-" + existedText + ")";
    }
  }

  /**
   * Strips trailing zeros after a decimal point, then a dangling dot. "12.500000" becomes "12.5"
   * and "3.000000" becomes "3". A dot index of 0 or -1 skips both steps, so an integer such as
   * "100" keeps its zeros.
   */
  public static String subZeroAndDot(String s) {
    if (s.indexOf(".") > 0) {
      s = s.replaceAll("0+?$", "");//去掉多余的0
      s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
    }
    return s;
  }

  /**
   * Divides a lone number by 100, so "50" becomes "0.5" and "-5" becomes "-0.05". Text holding a
   * binary operator, or exactly "0", is left unchanged.
   */
  public final void doPercentBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    if (existedText.equals("error")) {
      return;
    }
    // Refreshes the three operator flags from the current text before they are tested below.
    getCondition();
    //空或0
    if (startWithOperator || startWithSubtract || noStartWithOperator || existedText.equals("0")) {

    } else {
      if (!isMatch()) {

      } else {
        try {
          // A parse failure empties the text instead of leaving a value that cannot be parsed in
          // the field.
          double result2 = Double.parseDouble(existedText) / 100;
          existedText = String.valueOf(result2);
        } catch (NumberFormatException e) {
          existedText = "";
        }
      }
    }
  }

  /**
   * Adds a decimal point to the operand being typed. Right after "=" it starts a new "0.". An
   * empty right operand gets "0." and any other operand gets ".". Nothing is added when the
   * operand already has a dot or has reached 9 characters.
   */
  public final void doDotBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    // 如果按了=号标识
    if (isCounted) {
      existedText = "0.";
      isCounted = false;
      return;
    } else {
      // Operators are searched in the order +, -, ×, ÷, and the operand is whatever follows the
      // first one found. For example, "12+3" yields the operand "3".
      if (existedText.contains("+") || existedText.contains("-") || existedText.contains("×") || existedText.contains("÷")) {
        //如果有运算符
        String subExpression = null;
        if (existedText.contains("+")) {
          existedText.substring(0, existedText.indexOf("+"));
          subExpression = existedText.substring(existedText.indexOf("+") + 1);
        } else if (existedText.contains("-")) {
          existedText.substring(0, existedText.indexOf("-"));
          subExpression = existedText.substring(existedText.indexOf("-") + 1);

        } else if (existedText.contains("×")) {
          existedText.substring(0, existedText.indexOf("×"));
          subExpression = existedText.substring(existedText.indexOf("×") + 1);
        } else if (existedText.contains("÷")) {
          existedText.substring(0, existedText.indexOf("÷"));
          subExpression = existedText.substring(existedText.indexOf("÷") + 1);
        }

        // Exactly one branch above matched, given the enclosing test, so subExpression is non-null
        // here. An operand that already has a dot gets nothing appended on either path.
        if (subExpression.contains(".")) {
          if (subExpression.length() < 9) {
            return;
          }
        } else {
          if (subExpression.length() < 9) {
            if (subExpression.equals("")) {
              existedText = existedText + "0.";
            } else {
              existedText = existedText + ".";
            }
          }
        }
      } else {
        //不存在运算符 0.
        if (existedText.contains(".")) {
          if (existedText.length() < 9) {
            return;
          }
        } else {
          if (existedText.length() < 9) {
            existedText = existedText + ".";
          }
        }
      }
    }
    // Any path that reaches here cancels the "just evaluated" state, so the next digit appends.
    isCounted = false;
  }


  /**
   * Classifies the text by its operators. "-3+2" sets startWithOperator, "-3-2" sets
   * startWithSubtract (last "-" at index 2), "3×2" sets noStartWithOperator, and "-3" or "12" sets
   * none. Any flag set means a binary operator is present beyond a leading minus.
   */
  public final void getCondition() {
    startWithOperator = existedText.startsWith("-")
      && (existedText.contains("+") || existedText.contains("×") || existedText.contains("÷"));
    startWithSubtract = existedText.startsWith("-") && existedText.lastIndexOf("-") != 0;
    noStartWithOperator = !existedText.startsWith("-") && (
      existedText.contains("+") || existedText.contains("-") || existedText.contains("×") || existedText.contains("÷"));
  }

  // 删除最后一位
  public final void doDeleteBtn() {
    // isDeleted is cleared again by onTextChanged in its verification branch.
    isDeleted = true;
    if (existedText.equals("error")) {
      existedText = "0";
    } else {
      // A single remaining character becomes "0" rather than empty, and isOverRange treats "0" as
      // empty when the next digit arrives. Empty text stays empty.
      if (existedText.length() > 0) {
        if (existedText.length() == 1) {
          existedText = "0";
        } else {
          existedText = existedText.substring(0, existedText.length() - 1);
        }
      }
    }
  }

  /**
   * Either chains a complete expression or swaps the trailing operator. "6×3" plus ÷ gives "18÷".
   * "8+" gives "8÷". Empty text becomes "0" with no operator added.
   */
  public final void doDivideBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    // An "e" means a scientific-notation result or "error", and neither can take an operator, so
    // the text restarts at "0".
    if (existedText.contains("e")) {
      existedText = "0";
      return;
    }

    if (judgeExpression()) {
      // An "error" result, from division by a literal zero, is left showing with no operator
      // appended.
      existedText = getResult();
      if (existedText.equals("error")) {
        return;
      }
      existedText = existedText + "÷";
    } else {
      // 如果按了=号标识
      if (isCounted) {
        isCounted = false;
      }
      // 为空就为0
      if (TextUtils.isEmpty(existedText)) {
        existedText = "0";
      } else {
        // 如果有运算符
        if (existedText.endsWith("+")) {
          // replace swaps every "+". Here the trailing one is normally the only one, because text
          // with an operator and a right operand was evaluated above.
          existedText = existedText.replace("+", "÷");
        } else if (existedText.endsWith("-")) {
          // Only the last character is cut, so a leading negative sign survives. For example,
          // "-5-" becomes "-5÷".
          existedText = existedText.substring(0, existedText.length() - 1) + "÷";
        } else if (existedText.endsWith("×")) {
          existedText = existedText.replace("×", "÷");
        } else if (!existedText.endsWith("÷")) {
          existedText = existedText + "÷";
        }
      }
    }
  }

  /**
   * Same flow as doDivideBtn with ×: "2+3" plus × gives "5×", and a trailing +, - or ÷ is swapped
   * for ×.
   */
  public final void doMultiplyBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    if (existedText.contains("e")) {
      existedText = "0";
      return;
    }
    // judgeExpression is true only when some operator already has a non-empty right operand.
    if (judgeExpression()) {
      existedText = getResult();
      if (existedText.equals("error")) {
        return;
      }
      existedText = existedText + "×";
    } else {
      // 如果按了=号标识
      if (isCounted) {
        isCounted = false;
      }
      // 为空就为0
      if (TextUtils.isEmpty(existedText)) {
        existedText = "0";
      } else {
        // 如果有运算符
        if (existedText.endsWith("+")) {
          existedText = existedText.replace("+", "×");
        } else if (existedText.endsWith("-")) {
          // Trimming by substring keeps a leading minus, so "-4-" becomes "-4×" and not "×4×".
          existedText = existedText.substring(0, existedText.length() - 1) + "×";
        } else if (existedText.endsWith("÷")) {
          existedText = existedText.replace("÷", "×");
        } else if (!existedText.endsWith("×")) {
          existedText = existedText + "×";
        }
      }
    }
  }

  /**
   * Same flow for subtraction. "9÷3" plus - gives "3-", and a trailing +, × or ÷ becomes "-". A
   * text already ending in "-" is left as is.
   */
  public final void doSubtractBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    if (existedText.contains("e")) {
      existedText = "0";
      return;
    }
    if (judgeExpression()) {
      existedText = getResult();
      if (existedText.equals("error")) {
        return;
      }
      existedText = existedText + "-";
    } else {
      // 如果按了=号标识
      if (isCounted) {
        isCounted = false;
      }
      // 为空就为0
      if (TextUtils.isEmpty(existedText)) {
        existedText = "0";
      } else {
        // 如果有运算符
        if (existedText.endsWith("+")) {
          // For example, "3+" becomes "3-".
          existedText = existedText.replace("+", "-");
        } else if (existedText.endsWith("×")) {
          existedText = existedText.replace("×", "-");
        } else if (existedText.endsWith("÷")) {
          existedText = existedText.replace("÷", "-");
        } else if (!existedText.endsWith("-")) {
          existedText = existedText + "-";
        }
      }
    }
  }

  /**
   * Same flow for addition. "4-1" plus + gives "3+", and a trailing -, × or ÷ becomes "+".
   */
  public final void doPlusBtn() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
      return;
    }
    if (existedText.contains("e")) {
      existedText = "0";
      return;
    }
    if (judgeExpression()) {
      existedText = getResult();
      if (existedText.equals("error")) {
        return;
      }
      existedText = existedText + "+";
    } else {
      // 如果按了=号标识
      if (isCounted) {
        isCounted = false;
      }
      // 为空就为0
      if (TextUtils.isEmpty(existedText)) {
        existedText = "0";
      } else {
        // 如果有减号
        String end1 = existedText.substring(existedText.length() - 1);
        if (end1.equals("-")) {
          // Cutting only the last character keeps a leading sign: "-7-" becomes "-7+".
          existedText = existedText.substring(0, existedText.length() - 1) + "+";
        } else {
          // 如果有乘号
          String end2 = existedText.substring(existedText.length() - 1);
          if (end2.equals("×")) {
            existedText = existedText.replace("×", "+");
          } else {
            // 如果有除号
            String end3 = existedText.substring(existedText.length() - 1);
            if (end3.equals("÷")) {
              existedText = existedText.replace("÷", "+");
            } else {
              String end4 = existedText.substring(existedText.length() - 1);
              if (!end4.equals("+")) {
                existedText = existedText + "+";
              }
            }
          }
        }
      }
    }
  }

  //判断是否可以输入
  public final String isOverRange(String text, String newChar) {

    //1.包含运算符的情况
    //1.1长度不超过8,计数设置为false
    //1.2超过8，拒绝添加数字
    //2.不包含运算符
    //2.1长度超过8,拒绝添加数字
    //2.2不超过8,添加newChar到text后
    if (isCounted) {
      // Right after "=", a new digit replaces the shown result instead of extending it.
      isCounted = false;
      return newChar;
    }
    // A scientific-notation result or "error" cannot take more digits, so typing restarts from
    // zero.
    if (text.contains("e")) {
      text = "0";
    }
    // A lone "0" counts as empty, so pressing 5 on a fresh "0" gives "5" and not "05".
    text = text.equals("0") ? "" : text;
    // The operand after the first operator (checked in the order +, -, ×, ÷) is the one whose
    // length is limited. For "12+345" that is "345". For "-5" the leading minus is taken as the
    // operator, so "5" is measured.
    if (text.contains("+") || text.contains("-") || text.contains("×") || text.contains("÷")) {
      String subExpression = null;
      if (text.contains("+")) {
        subExpression = text.substring(text.indexOf("+") + 1);
      } else if (text.contains("-")) {
        subExpression = text.substring(text.indexOf("-") + 1);
      } else if (text.contains("×")) {
        subExpression = text.substring(text.indexOf("×") + 1);
      } else if (text.contains("÷")) {
        subExpression = text.substring(text.indexOf("÷") + 1);
      }
      //最后一位是运算符的情况
      if (text.endsWith("+") || text.endsWith("-") || text.endsWith("×") || text.endsWith("÷")) {
        text = text + newChar;
      } else {
        // A dot counts as a character, so the 9-character limit with a dot and the 8 limit without
        // both allow eight digits. "1234567." takes one more digit to become "1234567.8", and
        // further digits are refused.
        if (subExpression.contains(".")) {
          if (subExpression.length() < 9) {
            text = text + newChar;
          }
        } else {
          if (subExpression.length() < 8) {
            text = text + newChar;
          }
        }
      }
    } else {
      //不存在运算符 0.
      if (text.contains(".")) {
        if (text.length() < 9) {
          text = text + newChar;
        }
      } else {
        if (text.length() < 8) {
          text = text + newChar;
        }
      }
    }
    // Reached on every path except the early return after "=", so a digit typed later appends
    // normally.
    isCounted = false;
    return text;
  }

  //判断是否已经运算过
  public boolean isCounted = false;

  /**
   * These flags are written by getCondition and are only meaningful right after that call.
   * getResult, judgeExpression and doPercentBtn each refresh them first.
   */
  public boolean startWithOperator = false;
  public boolean startWithSubtract = false;
  public boolean noStartWithOperator = false;
  public boolean isDeleted = false;

  /**
   * 对多项式进行求和
   */
  public final String getResult() {
    // Flags must be refreshed here because the recursive call below runs on text whose parentheses
    // have been removed.
    getCondition();
    try {

      // Text with no binary operator, such as "42" or "-3", is returned unchanged.
      if (startWithOperator || noStartWithOperator || startWithSubtract) {

        // Text that does not fully match isMatch's character class is returned unevaluated.
        if (!isMatch()) {
          return existedText;
        }
        // 括号优先级
        if (existedText.contains("(") || existedText.contains(")")) {
          existedText = existedText.replace("(", "").replace(")", "");
          String result1 = getResult();
          return result1;
        }

        String result = null;

        // 已是科学计数法
        if (existedText.contains("E") || existedText.contains("e")) {
          result = subZeroAndDot(existedText);
        }
        //加法
        else if (existedText.contains("+")) {
          String s1 = existedText.substring(0, existedText.indexOf("+"));
          String s2 = existedText.substring(existedText.indexOf("+") + 1);
          if (!s2.equals("")) {
            String format = String.format(Locale.US, "%f", getArg(s1) + getArg(s2));
            result = subZeroAndDot(format);
          } else {
            result = existedText;
          }
        } else if (existedText.contains("×")) {
          String s1 = existedText.substring(0, existedText.indexOf("×"));
          String s2 = existedText.substring(existedText.indexOf("×") + 1);
          if (!s2.equals("")) {
            String format = String.format(Locale.US, "%f", getArg(s1) * getArg(s2));
            result = subZeroAndDot(format);
          } else {
            result = existedText;
          }
        } else if (existedText.contains("÷")) {
          String s1 = existedText.substring(0, existedText.indexOf("÷"));
          String s2 = existedText.substring(existedText.indexOf("÷") + 1);
          // Only the literal right operand "0" yields "error". The operator handlers and
          // isOverRange treat that text specially afterwards.
          if (s2.equals("0")) {
            result = "error";
          } else if (!s2.equals("")) {
            // %f with Locale.US always prints a dot and six decimals. For example, 7/2 gives
            // "3.500000", which subZeroAndDot turns into "3.5".
            String format = String.format(Locale.US, "%f", getArg(s1) / getArg(s2));
            result = subZeroAndDot(format);
          } else {
            result = existedText;
          }
        } else if (existedText.contains("-")) {
          // lastIndexOf keeps a leading minus in the left operand. "-3-2" splits into "-3" and
          // "2", giving "-5".
          String s1 = existedText.substring(0, existedText.lastIndexOf("-"));
          String s2 = existedText.substring(existedText.lastIndexOf("-") + 1);
          if (!s2.equals("")) {
            String format = String.format(Locale.US, "%f", getArg(s1) - getArg(s2));
            result = subZeroAndDot(format);
          } else {
            result = existedText;
          }
        }
        if (TextUtils.isEmpty(result)) {
          return "";
        }
        // Drops a dangling operator or dot, so "5+" evaluates to "5".
        if (result.endsWith("+") || result.endsWith("-") || result.endsWith("×") || result.endsWith("÷") || result.endsWith(".")) {
          result = result.substring(0, result.length() - 1);
        }
        // Results of 10 or more characters switch to scientific notation. "1234567890" becomes
        // "1.234568e+09", and the "e" then makes the next digit or operator reset to "0".
        if (result.length() >= 10) {
          result = String.format(Locale.US, "%e", Double.parseDouble(result));
        } else if (result.contains(".")) {
          // 整数部分不少于10位时输出科学计数法
          int dotIndex = result.indexOf(".");
          String IntegerLength = result.substring(0, dotIndex);
          if (IntegerLength.length() >= 10) {
            result = String.format(Locale.US, "%e", Double.parseDouble(result));
          }
        }
        return result;

      }
      return existedText;
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public final boolean isMatch() {
    // Empty text fails, so percent and evaluation do nothing on an empty field.
    if (TextUtils.isEmpty(existedText)) {
      return false;
    }
    // The whole text must match this character class. On a mismatch getResult returns the text
    // unevaluated and doPercentBtn does nothing.
    Pattern p = Pattern.compile("^[0-9+-×÷()Ee]*$");
    Matcher m = p.matcher(existedText);
    return m.matches();
  }

  public final double getArg(String s) {
    // An empty operand counts as zero.
    if (TextUtils.isEmpty(s)) {
      return 0.0;
    }
    try {
      // Operator characters are stripped before parsing, and any parse failure counts as 0.0, so a
      // bad operand makes the sum use zero instead of throwing.
      return Double.parseDouble(s.replace("+", "").replace("×", "").replace("÷", ""));
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }

  /**
   * 校验是否是多项式
   */
  public final boolean judgeExpression() {
    // True only when an operator is followed by a non-empty right operand. "12+" gives false and
    // "12+3" gives true. Operators are checked in the same order as getResult so both agree on the
    // split.
    getCondition();
    if (startWithOperator || noStartWithOperator || startWithSubtract) {
      // 运算符
      if (existedText.contains("+")) {
        String s2 = existedText.substring(existedText.indexOf("+") + 1);
        if (!s2.equals("")) {
          return true;
        }
      } else if (existedText.contains("×")) {
        String s2 = existedText.substring(existedText.indexOf("×") + 1);
        if (!s2.equals("")) {
          return true;
        }
      } else if (existedText.contains("÷")) {
        String s2 = existedText.substring(existedText.indexOf("÷") + 1);
        if (!s2.equals("")) {
          return true;
        }
      } else if (existedText.contains("-")) {
        String s2 = existedText.substring(existedText.lastIndexOf("-") + 1);
        if (!s2.equals("")) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * count is the full new length, because every write replaces the whole text. For example,
   * clearText reports 0, which blanks all slots through setPassWordKeySate.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    // IS_FOUR_PASS gives the length at which an entry is judged complete: 4 or 6.
    int passLength = IS_FOUR_PASS ? 4 : 6;
    setPassWordKeySate(count, s.toString());

    // Verification step: a full-length entry must match the current password before a new one may
    // be typed.
    if (!canChangePass) {
      String spassword = DaoManager.getInstance().getPasswordByIndex(1).password;
      // && binds before ||, so this passes when count equals either the slot-1 password's length
      // or the app password's length. The nested test then also requires the current PIN length.
      if (spassword != null && count == spassword.length() || (passWord != null && count == passWord.length())) {
        if (count == passLength) {
          // Reset compares against the app password from slot 0. On success the slots clear and
          // the guide asks for the new password.
          if (RESET_PASSWORD && TextUtils.equals(s.toString(), passWord)) {//重置密码确定旧密码
            canChangePass = true;
            guide.setText(R.string.reset_pass_2);
            if (!PIN_PASSWORD) {
              pass_change.setVisibility(View.VISIBLE);
            }
            setPassWordKeySate(0, "");
          } else if (PIN_PASSWORD && spassword != null && TextUtils.equals(s.toString(), spassword)) {//设置系统密码确定旧密码
            canChangePass = true;
            guide.setText(R.string.reset_pass_2);
            pass_change.setVisibility(View.GONE);
            setPassWordKeySate(0, "");
          } else {
            // Any other full-length entry, including one made when no mode flag is set, shows the
            // wrong-password toast.
            makeToast(getString(R.string.wrongPwd));
          }
          // Clears after every full-length attempt. Clearing re-enters this method with count 0.
          clearText();
        }
      }
      isDeleted = false;
    } else {
      // New-password step. Variate.PASSWORD holds the first entry until the second one confirms
      // it.
      if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {
        String apppassword = DaoManager.getInstance().getPasswordByIndex(0).password;
        String systempassword = DaoManager.getInstance().getPasswordByIndex(1).password;
        // A non-empty Variate.PASSWORD means this entry is the confirmation. Reset becomes
        // available and the length can no longer change mid-pair.
        if (!TextUtils.isEmpty(Variate.PASSWORD)) {
          reset.setVisibility(View.VISIBLE);
          pass_change.setVisibility(View.GONE);
          if (count == passLength) {
            if (TextUtils.equals(Variate.PASSWORD, s.toString())) {
              makeToast(getString(R.string.setPwdSuccess));
              guide.setText(R.string.setPwdSuccess);
              // PIN mode saves to type 1, everything else to type 0, matching the slot indexes
              // read above.
              int type = PIN_PASSWORD ? 1 : 0;
              savePassword(type, Variate.PASSWORD);
              // Cleared right after saving so a later entry starts a new pair.
              Variate.PASSWORD = null;
              if (PIN_PASSWORD) {
                setFinish(0);//不进入主界面
              } else if (RESET_PASSWORD || !SharedpreferencesUtil.getString("emai_address", "").isEmpty()) {
                setFinish(1);
              } else {
                setFinish(0);
                if (permissionRequest()) {
                  startActivity(new Intent(this, GalarysplashActivity.class));//进入主界面
                }

              }
            } else {
              // A mismatched confirmation throws away the first entry, and both entries must be
              // typed again.
              makeToast(getString(R.string.wrongPwdTwoTimes));
              guide.setText(R.string.enterPwd);
              Variate.PASSWORD = null;
              setPassWordKeySate(0, "");
              clearText();
            }
          }
        } else {
          if (count == passLength) {
            // A PIN equal to the app password, or a reset app password equal to the PIN, is
            // refused, so the two slots never hold the same value.
            if ((PIN_PASSWORD && TextUtils.equals(s.toString(), apppassword)) || (RESET_PASSWORD && TextUtils.equals(s.toString(), systempassword))) {
              makeToast(getString(R.string.password_repetition));
            } else {
              // Stores the first entry for confirmation. Variate.PASSWORD is accessed statically,
              // so onBackPressed and resetPassword clear it.
              Variate.PASSWORD = s.toString();
              makeToast(getString(R.string.reset_pass_3));
              guide.setText(R.string.reset_pass_3);
              setPassWordKeySate(0, "");
            }
            clearText();
          }
        }
      }
    }
  }

  /**
   * Setting the field to empty re-enters onTextChanged with count 0, which also blanks the digit
   * slots.
   */
  public void clearText() {
    existedText = "";
    mResultText.setText(existedText);
  }

  /**
   * Sets the operator key images for password entry. When no first entry is pending, it hides
   * reset and shows pass_change, except in PIN mode.
   */
  public void refreshState() {
    if (SET_PASSWORD || RESET_PASSWORD || PIN_PASSWORD) {

    }
    plus_btn.setImageResource(R.drawable.shape_plus);
    subtract_btn.setImageResource(R.drawable.shape_sub);
    multiply_btn.setImageResource(R.drawable.shape_multi);
    divide_btn.setImageResource(R.drawable.shape_divide);
    equal_btn.setImageResource(R.drawable.shape_equal);
    dot_btn.setImageResource(R.drawable.shape_dot);
    percent_btn.setImageResource(R.drawable.shape_percent);
    delete_btn.setImageResource(R.drawable.shape_delete);
    if (Variate.PASSWORD == null) {
      reset.setVisibility(View.GONE);
      if (!PIN_PASSWORD) {
        pass_change.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 检测是否有设置密码
   */
  public final boolean checkIsHaveSetPassword() {
    // Reads the app password from slot 0, keeps it in passWord and sets the 4 or 6 slot layout. A
    // NullPointerException during the lookup is treated as "no password set".
    try {
      String spassword = DaoManager.getInstance().getPasswordByIndex(0).password;

      passWord = spassword;
      if (spassword != null) {
        IS_FOUR_PASS = spassword.length() <= 4;
        if (!IS_FOUR_PASS) {
          pass_five_lay.setVisibility(View.VISIBLE);
          pass_six_lay.setVisibility(View.VISIBLE);
        } else {
          pass_five_lay.setVisibility(View.GONE);
          pass_six_lay.setVisibility(View.GONE);
        }
      }
      // Both null and empty count as unset, so first-time setup begins.
      if (!TextUtils.isEmpty(passWord)) {
        return true;
      } else {
        return false;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Shows the first count characters of content, one per slot, blanks the rest and marks that many
   * underlines. content must have at least count characters, or substring throws. Counts above 6
   * change nothing.
   */
  public void setPassWordKeySate(int count, String content) {

    switch (count) {
      case 0:
        passwordOne.setText("");
        passwordSecond.setText("");
        passwordThird.setText("");
        passwordFourth.setText("");
        passwordFive.setText("");
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_normal);
        underSecond.setImageResource(R.drawable.under_normal);
        underThird.setImageResource(R.drawable.under_normal);
        underFourth.setImageResource(R.drawable.under_normal);
        underFive.setImageResource(R.drawable.under_normal);
        break;
      case 1:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText("");
        passwordThird.setText("");
        passwordFourth.setText("");
        passwordFive.setText("");
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_normal);
        underThird.setImageResource(R.drawable.under_normal);
        underFourth.setImageResource(R.drawable.under_normal);
        underFive.setImageResource(R.drawable.under_normal);
        break;
      case 2:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText(content.substring(1, 2));
        passwordThird.setText("");
        passwordFourth.setText("");
        passwordFive.setText("");
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_check);
        underThird.setImageResource(R.drawable.under_normal);
        underFourth.setImageResource(R.drawable.under_normal);
        underFive.setImageResource(R.drawable.under_normal);
        break;
      case 3:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText(content.substring(1, 2));
        passwordThird.setText(content.substring(2, 3));
        passwordFourth.setText("");
        passwordFive.setText("");
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_check);
        underThird.setImageResource(R.drawable.under_check);
        underFourth.setImageResource(R.drawable.under_normal);
        underFive.setImageResource(R.drawable.under_normal);
        break;
      case 4:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText(content.substring(1, 2));
        passwordThird.setText(content.substring(2, 3));
        passwordFourth.setText(content.substring(3, 4));
        passwordFive.setText("");
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_check);
        underThird.setImageResource(R.drawable.under_check);
        underFourth.setImageResource(R.drawable.under_check);
        underFive.setImageResource(R.drawable.under_normal);
        break;
      case 5:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText(content.substring(1, 2));
        passwordThird.setText(content.substring(2, 3));
        passwordFourth.setText(content.substring(3, 4));
        passwordFive.setText(content.substring(4, 5));
        passwordSix.setText("");
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_check);
        underThird.setImageResource(R.drawable.under_check);
        underFourth.setImageResource(R.drawable.under_check);
        underFive.setImageResource(R.drawable.under_check);
        break;
      case 6:
        passwordOne.setText(content.substring(0, 1));
        passwordSecond.setText(content.substring(1, 2));
        passwordThird.setText(content.substring(2, 3));
        passwordFourth.setText(content.substring(3, 4));
        passwordFive.setText(content.substring(4, 5));
        passwordSix.setText(content.substring(5, 6));
        underFirst.setImageResource(R.drawable.under_check);
        underSecond.setImageResource(R.drawable.under_check);
        underThird.setImageResource(R.drawable.under_check);
        underFourth.setImageResource(R.drawable.under_check);
        underFive.setImageResource(R.drawable.under_check);
        underSix.setImageResource(R.drawable.under_check);
        // Case 6 returns here so underSix keeps its checked image. Every case from 0 to 5 breaks
        // and then resets underSix below.
        return;

      default:
        return;
    }
    underSix.setImageResource(R.drawable.under_normal);
  }


  /**
   * Builds the email-code recovery dialog. The send button asks the server to mail a code to the
   * stored address. The confirm button submits the typed code, and a status of 1 switches this
   * screen into reset mode.
   */
  public final void showComfirmDialog() {
    final AlertDialog mDialog = new AlertDialog.Builder(CalculatorPin.this).create();
    // show() comes before setContentView and the flag change so the dialog window exists. Clearing
    // the flags lets the custom EditText receive the soft keyboard.
    mDialog.show();
    Window window = mDialog.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    // 设置布局view
    View view = LayoutInflater.from(this).inflate(R.layout.confirm_code_layout, null);
    WindowManager.LayoutParams lp = window.getAttributes();
    // The dialog is 90% of the screen width and centred.
    lp.width = (int) (DisplayUtil.getScreenWidth(getApplicationContext()) * 0.9);
    lp.gravity = Gravity.CENTER;
    window.setContentView(view, lp);
    TextView tvemail = (TextView) view.findViewById(R.id.tv_email);
    tvemail.setText(SharedpreferencesUtil.getString("emai_address", ""));
    view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ComfirmCodeDialog dialog = new ComfirmCodeDialog(v.getContext(), R.string.code_sending);
        dialog.show();
        String deviceId = UtilPhone.getUUid();
        // A null device id is sent as an empty string instead of the word "null".
        if (deviceId == null)
          deviceId = "";
        new NetUtil().request(new StringBuilder("https:///Privacy/send_email?email=")
          .append(Uri.encode(SharedpreferencesUtil.getString("emai_address", ""))).append("&uuid=").append(deviceId)
          .append("&device=").append(UtilPhone.getPhoneModel()).append("&country=").append(UtilPhone.getCountry())
          .append("&version=").append(138).append("&type=1").toString(), new Callback() {
          // OkHttp callbacks run off the main thread, so sendFail and sendSuccess post their UI
          // work to it. send=true selects the send-failure message.
          @Override
          public void onFailure(Call call, IOException e) {
            sendFail(dialog, true);
          }

          @Override
          public void onResponse(Call call, Response response) {
            try {
              // The reply must be JSON with an integer "status". Any parse error, or a missing
              // body, counts as a failure.
              JSONObject object = new JSONObject(response.body().string());
              int status = object.getInt("status");
              if (status == 1) {
                sendSuccess(dialog, true);
              } else {
                sendFail(dialog, true);
              }
            } catch (Exception e) {
              e.printStackTrace();
              sendFail(dialog, true);
            }
          }
        });
      }
    });
    final EditText editText = (EditText) view.findViewById(R.id.tv_code);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any of these IME actions hides the keyboard and consumes the action. The code is
        // submitted only by the confirm button.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
          || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
          || actionId == EditorInfo.IME_ACTION_SEND) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
          return true;
        }
        return false;
      }
    });
    final TextView textView = (TextView) view.findViewById(R.id.tv_comfirm);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String code = editText.getText().toString().trim();
        // An empty or whitespace-only code sends nothing.
        if (!code.isEmpty()) {
          final ComfirmCodeDialog dialog = new ComfirmCodeDialog(v.getContext(), R.string.code_comfirming);
          dialog.show();
          new NetUtil().request(new StringBuilder("https://Privacy/jude_code?email=")
            .append(Uri.encode(SharedpreferencesUtil.getString("emai_address", ""))).append("&code=").append(Uri.encode(code)).toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              sendFail(dialog, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
              try {
                JSONObject object = new JSONObject(response.body().string());
                int status = object.getInt("status");
                if (status == 1) {
                  sendSuccess(dialog, false);
                  // On a confirmed code the recovery dialog closes and the screen enters reset
                  // mode. The "email_checked" preference is also set to true.
                  resetPassWordIm(mDialog);
                  SharedpreferencesUtil.putValue("email_checked", true);
                } else {
                  sendFail(dialog, false);
                }
              } catch (Exception e) {
                e.printStackTrace();
                sendFail(dialog, false);
              }
            }
          });
        }
      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Selects the confirm button only while the trimmed code is non-empty.
        textView.setSelected(!editText.getText().toString().trim().isEmpty());
      }
    });

  }

  /**
   * Dismisses the progress dialog and shows a toast. The send flag picks the send-failure text
   * over the confirm-failure text.
   */
  public void sendFail(final ComfirmCodeDialog dialog, final boolean send) {
    CalculatorPin.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dialog.dismiss();
        Toast.makeText(CalculatorPin.this.getApplicationContext(), send ? R.string.send_fail : R.string.comfirm_fail, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Dismisses the progress dialog. The success toast appears only for the send step, as the
   * confirm step moves straight into reset mode.
   */
  public void sendSuccess(final ComfirmCodeDialog dialog, final boolean hint) {
    CalculatorPin.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dialog.dismiss();
        if (hint) {
          Toast.makeText(CalculatorPin.this.getApplicationContext(), R.string.send_success, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Called from a network callback, so the state changes run on the UI thread. It sets the reset
   * flags and emailSettingPassWord, which setFinish later uses to restart the main screen.
   */
  public void resetPassWordIm(final Dialog mDialog) {
    CalculatorPin.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mDialog.dismiss();
        emailSettingPassWord = true;
        SET_PASSWORD = false;
        RESET_PASSWORD = true;
        guide.setText(R.string.enterPwd);
        refreshState();
        layoutPassword.setVisibility(View.VISIBLE);

      }
    });
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void onBackPressed() {
    // Drops a half-finished new password so it cannot pair with an entry on a later visit.
    Variate.PASSWORD = null;
    super.onBackPressed();
  }


  /**
   * Opens the length chooser. The chosen length clears any partly typed entry first, so digits
   * typed for one length are never judged against the other.
   */
  public final void ChangePassWordLenth() {
    TrackUtil.track("pass_options_click");
    PassLengthDialog dialog = new PassLengthDialog(this, IS_FOUR_PASS);
    dialog.setCallBack(new PassLengthDialog.CallBack() {
      @Override
      public void onIsFour(boolean isFour) {
        setPassWordKeySate(0, "");
        clearText();
        IS_FOUR_PASS = isFour;
        if (!isFour) {
          TrackUtil.track("pass_choose_6");
          pass_five_lay.setVisibility(View.VISIBLE);
          pass_six_lay.setVisibility(View.VISIBLE);
        } else {
          TrackUtil.track("pass_choose_4");
          pass_five_lay.setVisibility(View.GONE);
          pass_six_lay.setVisibility(View.GONE);
        }
      }
    });
    dialog.show();
  }

  /**
   * Throws away the first entry of a new password so the user can start the pair again.
   */
  public final void resetPassword() {
    guide.setText(R.string.enterPwd);
    Variate.PASSWORD = null;
    clearText();
    reset.setVisibility(View.GONE);
    if (!PIN_PASSWORD) {
      pass_change.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Does nothing unless storage permission is granted. In that case permissionRequest shows its
   * dialog, and onRequestPermissionsResult calls here again. Type 2 restarts the main screen with
   * the "pin" extra. Otherwise, email recovery, or type 1 outside reset, restarts it, and the
   * activity then finishes.
   */
  public final void setFinish(int type) {
    if (permissionRequest()) {
      if (type == 2) {
        BaseApplication.getInstance().destroyActivity();
        Intent i = new Intent(this, GalarysplashActivity.class);
        i.putExtra("pin", true);
        startActivity(i);
        return;
      } else {
        if (emailSettingPassWord) {
          BaseApplication.getInstance().destroyActivity();
          startActivity(new Intent(this, GalarysplashActivity.class));//进入主界面
        }
        if (RESET_PASSWORD || (type == 0)) {
        } else {
          BaseApplication.getInstance().destroyActivity();
          startActivity(new Intent(this, GalarysplashActivity.class));//进入主界面
        }
      }
      finish();
      // This if has no braces: the nested test below is its whole body. The ad shows only when
      // AdConfig's gap check passes, StatusTag's pro state is false, and a loaded ad exists.
      if (AdConfig.adGapGreaterThan30() && !StatusTag.getProState(CalculatorPin.this))

        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
          mInterstitialAd.show();
        }


    }
  }

  public final boolean permissionRequest() {
    boolean isGranted = false;
    // Below API 23, storage permission is granted at install time.
    if (Build.VERSION.SDK_INT < 23) {
      isGranted = true;
    } else {
      // If either storage permission is missing, a dialog is shown and the method returns false.
      // The grant result arrives later in onRequestPermissionsResult.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        PermissinRequestDialog permissinRequestDialog = new PermissinRequestDialog(this, new PermissinRequestDialog.Listener() {
          @Override
          public void clicked() {
            String[] PermissionGroup = {
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // After one earlier request, a false rationale for either permission is taken to mean
            // the system will no longer show the prompt, so the app's settings page opens instead.
            if (SharedpreferencesUtil.getBoolean("storage_permission_asked", false) && (!ActivityCompat.shouldShowRequestPermissionRationale(CalculatorPin.this, Manifest.permission.READ_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(CalculatorPin.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
              try {
                PermissionUtils.toPermissionSetting(CalculatorPin.this);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              SharedpreferencesUtil.putValue("storage_permission_asked", true);
              // Request code 1000. onRequestPermissionsResult does not check the code.
              ActivityCompat.requestPermissions(CalculatorPin.this, PermissionGroup, 1000);
            }
          }
        });
        permissinRequestDialog.show();

      } else {
        isGranted = true;
      }
    }
    return isGranted;
  }

  @Override
  public void onDestroy() {
    IS_PUSH_NOT_NUMBER = false;
    // The camera and database are released before super.onDestroy.
    CameraManager.getInstance().releaseCamera();
    BaseApplication.destroySQLite();
    super.onDestroy();

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // An empty result, such as an interrupted request, is ignored.
    if (grantResults == null || grantResults.length == 0) {
      return;
    }
    boolean isGranted = false;
    // Every requested permission must be granted. The loop stops at the first denial.
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        isGranted = true;
      } else {
        isGranted = false;
        break;
      }
    }
    // Routes exactly as a confirmed password does in onTextChanged, so saving can finish once
    // permission arrives.
    if (isGranted) {
      if (PIN_PASSWORD) {
        setFinish(0);
      } else if (RESET_PASSWORD || !SharedpreferencesUtil.getString("emai_address", "").isEmpty()) {
        setFinish(1);
      } else {
        setFinish(0);
        startActivity(new Intent(this, GalarysplashActivity.class));//进入主界面
      }
    }
  }

  public final void savePassword(int type, String password) {
    try {
      PassWord password1 = new PassWord(password, type);
      // Reset updates the existing record. Setup and PIN entry insert a new one. A
      // NullPointerException from the data layer is swallowed.
      if (RESET_PASSWORD) {
        DaoManager.getInstance().updatePassWord(password1);
      } else {
        DaoManager.getInstance().insertPassword(password1);
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }


  public final void saveInstallDate() {
    if (SharedpreferencesUtil.getBoolean("first_loading", true)) {
      SharedpreferencesUtil.putValue("first_loading", false);
      // The date is stored as a formatted string in the default locale, for example "2024 03 05".
      String currentDate = new SimpleDateFormat("yyyy MM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
      SharedpreferencesUtil.putValue("install_date", currentDate);
    }
  }

  public final void checkVersionUpdate() {
    String serverVersion = SharedpreferencesUtil.getString("sever_version", "");
    String versionName = Util.getVersionName(getApplicationContext());
    // Any difference between the server and local version names triggers the dialog, since they
    // are compared as strings and not by order. A missing value on either side skips the check.
    if (!serverVersion.isEmpty() && !versionName.isEmpty()) {
      if (!serverVersion.equals(versionName)) {//需要更新版本
        new UpdateDialog(this).show().setOnPraiseCallBack(new UpdateDialog.OnPraiseCallBack() {
          @Override
          public void onUpdate() {
            Util.openPlayStore(CalculatorPin.this, getPackageName());
          }
        });
      }
    }
  }
  /**
   * The static interstitial is created once and kept across instances. The listener is rebuilt on
   * each call, and its only active callback stamps AdConfig.lastShowTime when an ad is displayed.
   */
  public final void adRequest() {
    if (shouldShowAd()) {
      if (mInterstitialAd==null){
        mInterstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
      }
        interstitialAdListener=new InterstitialAdListener() {
          @Override
          public void onInterstitialDisplayed(Ad ad) {
            AdConfig.lastShowTime=System.currentTimeMillis();
          }

          @Override
          public void onInterstitialDismissed(Ad ad) {
          }

          @Override
          public void onError(Ad ad, AdError adError) {

          }

          @Override
          public void onAdLoaded(Ad ad) {
          }

          @Override
          public void onAdClicked(Ad ad) {
          }

          @Override
          public void onLoggingImpression(Ad ad) {

          }
        };

        requestNewInterstitial();

    }

  }
  /**
   * Request a new InterstitialAd.
   */
  public final void requestNewInterstitial() {
    // A forced reload clears loading_Ad_Show and always loads. Otherwise a loaded, still-valid ad
    // is kept, and an ad that is missing or no longer valid is fetched again.
    if (loading_Ad_Show) {
      loading_Ad_Show = false;
    } else if (mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated()) {
      return;
    }
    mInterstitialAd.loadAd(
      mInterstitialAd.buildLoadAdConfig()
        .withAdListener(interstitialAdListener)
        .build());
  }

}
