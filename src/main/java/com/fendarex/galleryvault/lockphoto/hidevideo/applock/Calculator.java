package com.fendarex.galleryvault.lockphoto.hidevideo.applock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry.DataHelper;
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
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.PopView.ExtendPopupWindow;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.lib_permission.PermissionUtils;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class Calculator
        extends BaseActivity
        implements View.OnClickListener,
        TextWatcher
{
    public TextView guide;
    public ExtendPopupWindow popupMenu;
    public LinearLayout pass_five_lay;
    public TextView pass_change;
    public static InterstitialAd mInterstitialAd;
    public InterstitialAdListener interstitialAdListener;
    public static boolean loading_Ad_Show;
    public boolean IS_FOUR_PASS = true;
    public String[] args = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "(", ")", "E", "e", "."};
    public boolean IS_PUSH_NOT_NUMBER = false;
    public boolean PIN_PASSWORD = false;
    public boolean RESET_PASSWORD = false;
    public boolean SET_PASSWORD = false;
    public LinearLayout layoutPassword;
    public TextView passwordFive;
    public TextView passwordFourth;
    public TextView passwordOne;
    public TextView passwordSecond;
    public TextView passwordSix;
    public TextView passwordThird;
    public TextView reset;
    public LinearLayout pass_six_lay;
    public ImageView underFirst;
    public ImageView underFive;
    public ImageView underFourth;
    public ImageView underSecond;
    public ImageView underSix;
    public ImageView underThird;
    public ImageView backBtn;
    public String existedText = "";
    public String passWord;
    public EditText mResultText;
    public ImageView divide_btn;
    public ImageView equal_btn;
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
    public ImageView multiply_btn;
    public ImageView percent_btn;
    public ImageView plus_btn;
    public ImageView subtract_btn;
    public ImageView dot_btn;
    public ImageView ac_btn;
    public ImageView delete_btn;
    public ImageView moreTag;
    public ImageView imgPassWord;
    public SurfaceView mSurfaceView;
    public boolean isCounted = false;
    public boolean isDeleted = false;
    public boolean emailSettingPassWord;
    public boolean noStartWithOperator = false;
    public boolean startWithOperator = false;
    public boolean startWithSubtract = false;
    public boolean isShareBack;
    public boolean settingFinshed;
    public boolean passwordFinish;

    public static String subZeroAndDot(String value)
    {
        String result = value;
        if (result.indexOf(".") > 0)
        {
            result = result.replaceAll("0+?$", "");
            result = result.replaceAll("[.]$", "");
        }
        return result;
    }

    public final void ChangePassWordLenth()
    {
        TrackUtil.track("pass_options_click");
        PassLengthDialog powerDialog = new PassLengthDialog(this, IS_FOUR_PASS);
        powerDialog.setCallBack(new PassLengthDialog.CallBack()
        {
            public void onIsFour(boolean isFour)
            {
                setPassWordKeySate(0, "");
                clearText();
                Calculator.this.IS_FOUR_PASS = isFour;
                if (!isFour)
                {
                    TrackUtil.track("pass_choose_6");
                    pass_five_lay.setVisibility(View.VISIBLE);
                    pass_six_lay.setVisibility(View.VISIBLE);
                } else
                {
                    TrackUtil.track("pass_choose_4");
                    pass_five_lay.setVisibility(View.GONE);
                    pass_six_lay.setVisibility(View.GONE);
                }
            }
        });
        powerDialog.show();
    }

    public final void adRequest()
    {
        if (shouldShowAd())
        {
            if (mInterstitialAd == null)
            {
                mInterstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
            }
            interstitialAdListener = new InterstitialAdListener()
                {
                    public void onAdClicked(Ad ad)
                    {
                        TrackUtil.track("ads_ins_welcome_click");
                    }

                    public void onAdLoaded(Ad ad)
                    {
                        TrackUtil.track("ads_ins_welcome_fill");
                    }

                    public void onError(Ad ad, AdError adError) {}

                    public void onInterstitialDismissed(Ad ad) {}

                    public void onInterstitialDisplayed(Ad ad)
                    {
                        AdConfig.lastShowTime = System.currentTimeMillis();
                    }

                    public void onLoggingImpression(Ad ad) {}
                };
            requestNewInterstitial();
        }
    }

    public void afterTextChanged(Editable editable) {}

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    public final boolean checkIsHaveSetPassword()
    {
        try
        {
            passWord = DaoManager.getInstance().getPasswordByIndex(0).password;
            if (passWord == null || passWord.length() <= 0)
            {
                // Move a password from the old database table into the DAO store
                DataHelper dataHelper = BaseApplication.getDataHelper(this);
                SQLiteDatabase sqLiteDatabase = BaseApplication.getSQLiteDatabase(this);
                String str = dataHelper.getPassword(sqLiteDatabase, "table_password");
                if ((str != null) && (str.length() > 1))
                {
                    DaoManager.getInstance().insertPassword(new PassWord(str, 0));
                    dataHelper.deletePassword(sqLiteDatabase, "table_password", str);
                }
                passWord = DaoManager.getInstance().getPasswordByIndex(0).password;
            }
            boolean booleanValue = TextUtils.isEmpty(passWord);
            return !booleanValue;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public final void checkVersionUpdate()
    {
        String oldVersion = SharedpreferencesUtil.getString("sever_version", "");
        String currentVersion = Util.getVersionName(getApplicationContext());
        if ((!oldVersion.isEmpty()) && (!currentVersion.isEmpty()) && (!oldVersion.equals(currentVersion))) {
            new UpdateDialog(this).show().setOnPraiseCallBack(new UpdateDialog.OnPraiseCallBack()
            {
                public void onUpdate()
                {
                    Util.openPlayStore(Calculator.this, getPackageName());
                }
            });
        }
    }

    public void clearText()
    {
        existedText = "";
        mResultText.setText(existedText);
    }

    public final void doDeleteBtn()
    {
        isDeleted = true;
        if (existedText.equals("error"))
        {
            existedText = "0";
            return;
        }
        if (existedText.length() > 0)
        {
            if (existedText.length() == 1)
            {
                existedText = "0";
                return;
            }
            String str = existedText;
            existedText = str.substring(0, str.length() - 1);
        }
    }

    public final void doDivideBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        if (existedText.contains("e"))
        {
            existedText = "0";
            return;
        }
        String temp;
        if (!judgeExpression())
        {
            if (isCounted) {
                isCounted = false;
            }
            if (TextUtils.isEmpty(existedText))
            {
                existedText = "0";
                return;
            }
            if (existedText.endsWith("+"))
            {
                existedText = existedText.replace("+", "÷");
                return;
            }
            if (existedText.endsWith("-"))
            {
                existedText = existedText.substring(0, existedText.length() - 1) + "÷";
                return;
            }
            if (existedText.endsWith("×"))
            {
                existedText = existedText.replace("×", "÷");
                return;
            }
            if (existedText.endsWith("÷")) {
                return;
            }
            temp = existedText + "÷";
        }
        else
        {
            existedText = getResult();
            if (existedText.equals("error")) {
                return;
            }
            temp = existedText + "÷";
        }
        existedText = temp;
    }

    public final void doDotBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        if (isCounted)
        {
            existedText = "0.";
            isCounted = false;
            return;
        }
        StringBuilder builder;
        if ((!existedText.contains("+")) && (!existedText.contains("-")) && (!existedText.contains("×")) && (!existedText.contains("÷")))
        {
            boolean contains = existedText.contains(".");
            if (existedText.length() < 9)
            {
                if (contains) {
                    return;
                }
                builder = new StringBuilder();
                builder.append(existedText);
                builder.append(".");
                existedText = builder.toString();
            }
        }
        else
        {
            // Only the operand after the operator is checked for a dot
            String temp = null;
            if (existedText.contains("+"))
            {
                existedText.substring(0, existedText.indexOf("+"));
                temp = existedText.substring(existedText.indexOf("+") + 1);
            }
            else if (existedText.contains("-"))
            {
                existedText.substring(0, existedText.indexOf("-"));
                temp = existedText.substring(existedText.indexOf("-") + 1);
            }
            else if (existedText.contains("×"))
            {
                existedText.substring(0, existedText.indexOf("×"));
                temp = existedText.substring(existedText.indexOf("×") + 1);
            }
            else if (existedText.contains("÷"))
            {
                existedText.substring(0, existedText.indexOf("÷"));
                temp = existedText.substring(existedText.indexOf("÷") + 1);
            }
            boolean hasDot = temp.contains(".");
            if (temp.length() < 9)
            {
                if (hasDot) {
                    return;
                }
                builder = new StringBuilder();
                builder.append(existedText);
                if (temp.equals("")) {
                    builder.append("0.");
                } else {
                    builder.append(".");
                }
                existedText = builder.toString();
            }
        }
        isCounted = false;
    }

    public final void doEditBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        String stringBuilder;
        if (existedText.endsWith("error")) {
            stringBuilder = "0";
        } else {
            if (existedText.length() <= 0) {
                return;
            }
            if ((existedText.contains("(")) || (existedText.contains(")"))) {
                return;
            }
            if ((existedText.startsWith("-")) || (existedText.startsWith("+"))) {
                stringBuilder = existedText;
                stringBuilder = stringBuilder.substring(1, stringBuilder.length());
                existedText = stringBuilder;
            } else if (existedText.contains("-")) {
                stringBuilder = existedText.replace("-", "+");
                existedText = stringBuilder;
            } else if (existedText.contains("+")) {
                stringBuilder = existedText.replace("+", "-");
                existedText = stringBuilder;
            }
            stringBuilder = "(-" + existedText + ")";
        }
        existedText = stringBuilder;
    }

    public final void doMultiplyBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        if (existedText.contains("e"))
        {
            existedText = "0";
            return;
        }
        String temp;
        if (!judgeExpression())
        {
            if (isCounted) {
                isCounted = false;
            }
            if (TextUtils.isEmpty(existedText))
            {
                existedText = "0";
                return;
            }
            if (existedText.endsWith("+"))
            {
                existedText = existedText.replace("+", "×");
                return;
            }
            if (existedText.endsWith("-"))
            {
                existedText = existedText.substring(0, existedText.length() - 1) + "×";
                return;
            }
            if (existedText.endsWith("÷"))
            {
                existedText = existedText.replace("÷", "×");
                return;
            }
            if (existedText.endsWith("×")) {
                return;
            }
            temp = existedText + "×";
        }
        else
        {
            existedText = getResult();
            if (existedText.equals("error")) {
                return;
            }
            temp = existedText + "×";
        }
        existedText = temp;
    }

    public final void doPercentBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD) || (existedText.equals("error"))) {
            return;
        }
        getCondition();
        if ((!startWithOperator) && (!startWithSubtract) && (!noStartWithOperator) && (!existedText.equals("0")) && (isMatch()))
        {
            try
            {
                existedText = String.valueOf(Double.parseDouble(existedText) / 100.0D);
            }
            catch (NumberFormatException e)
            {
                existedText = "";
            }
        }
    }

    public final void doPlusBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        if (existedText.contains("e"))
        {
            existedText = "0";
            return;
        }
        String temp;
        if (!judgeExpression())
        {
            if (isCounted) {
                isCounted = false;
            }
            if ((!TextUtils.isEmpty(existedText)) && (existedText.length() >= 1))
            {
                if (existedText.substring(existedText.length() - 1).equals("-"))
                {
                    existedText = existedText.substring(0, existedText.length() - 1) + "+";
                    return;
                }
                if (existedText.substring(existedText.length() - 1).equals("×"))
                {
                    existedText = existedText.replace("×", "+");
                    return;
                }
                if (existedText.substring(existedText.length() - 1).equals("÷"))
                {
                    existedText = existedText.replace("÷", "+");
                    return;
                }
                if (existedText.substring(existedText.length() - 1).equals("+")) {
                    return;
                }
                temp = existedText + "+";
            }
            else
            {
                existedText = "0";
                return;
            }
        }
        else
        {
            existedText = getResult();
            if (existedText.equals("error")) {
                return;
            }
            temp = existedText + "+";
        }
        existedText = temp;
    }

    public final void doSubtractBtn()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD)) {
            return;
        }
        if (existedText.contains("e"))
        {
            existedText = "0";
            return;
        }
        String temp;
        if (!judgeExpression())
        {
            if (isCounted) {
                isCounted = false;
            }
            if (TextUtils.isEmpty(existedText))
            {
                existedText = "0";
                return;
            }
            if (existedText.endsWith("+"))
            {
                existedText = existedText.replace("+", "-");
                return;
            }
            if (existedText.endsWith("×"))
            {
                existedText = existedText.replace("×", "-");
                return;
            }
            if (existedText.endsWith("÷"))
            {
                existedText = existedText.replace("÷", "-");
                return;
            }
            if (existedText.endsWith("-")) {
                return;
            }
            temp = existedText + "-";
        }
        else
        {
            existedText = getResult();
            if (existedText.equals("error")) {
                return;
            }
            temp = existedText + "-";
        }
        existedText = temp;
    }

    public final double getArg(String value)
    {
        if (TextUtils.isEmpty(value)) {
            return 0.0D;
        }
        try
        {
            value = value.replace("+", "");
            value = value.startsWith("-") ? "-" + value.substring(1).replace("-", "") : value.replace("-", "");
            value = value.replace("×", "");
            value = value.replace("÷", "");
            double d = Double.parseDouble(value);
            return d;
        }
        catch (NumberFormatException e) {}
        return 0.0D;
    }

    public final void getCondition()
    {
        startWithOperator = ((existedText.startsWith("-")) && ((existedText.contains("+")) || (existedText.contains("×")) || (existedText.contains("÷"))));
        startWithSubtract = ((existedText.startsWith("-")) && (existedText.lastIndexOf("-") != 0));
        noStartWithOperator = ((!existedText.startsWith("-")) && ((existedText.contains("+")) || (existedText.contains("-")) || (existedText.contains("×")) || (existedText.contains("÷"))));
    }

    public final String getResult()
    {
        // Entering the stored recovery code opens the e-mail confirmation dialog
        if ((!isCounted) && (!existedText.contains("+")) && (!existedText.contains("-")) && (!existedText.contains("×")) && (!existedText.contains("÷"))
                && (SharedpreferencesUtil.getString("_AN_MEN_", "").length() > 0)
                && (existedText.equals(SharedpreferencesUtil.getString("_AN_MEN_", "")))) {
            showComfirmDialog();
            return "0";
        }
        String result = null;
        getCondition();
        try
        {
            if ((!startWithOperator) && (!noStartWithOperator) && (!startWithSubtract)) {
                return existedText;
            }
            if (!isMatch()) {
                return existedText;
            }
            if ((existedText.contains("(")) || (existedText.contains(")")))
            {
                existedText = existedText.replace("(", "").replace(")", "");
                return getResult();
            }
            if ((existedText.contains("E")) || (existedText.contains("e")))
            {
                result = subZeroAndDot(existedText);
            }
            else if (existedText.contains("+"))
            {
                String valueA = existedText.substring(0, existedText.indexOf("+"));
                String valueB = existedText.substring(existedText.indexOf("+") + 1);
                if (!valueB.equals("")) {
                    result = subZeroAndDot(String.format(Locale.US, "%f", getArg(valueA) + getArg(valueB)));
                } else {
                    result = existedText;
                }
            }
            else if (existedText.contains("×"))
            {
                String valueA = existedText.substring(0, existedText.indexOf("×"));
                String valueB = existedText.substring(existedText.indexOf("×") + 1);
                if (!valueB.equals("")) {
                    result = subZeroAndDot(String.format(Locale.US, "%f", getArg(valueA) * getArg(valueB)));
                } else {
                    result = existedText;
                }
            }
            else if (existedText.contains("÷"))
            {
                String valueA = existedText.substring(0, existedText.indexOf("÷"));
                String valueB = existedText.substring(existedText.indexOf("÷") + 1);
                if (valueB.equals("0"))
                {
                    result = "error";
                }
                else if (!valueB.equals(""))
                {
                    result = subZeroAndDot(String.format(Locale.US, "%f", getArg(valueA) / getArg(valueB)));
                }
                else
                {
                    result = existedText;
                }
            }
            else if (existedText.contains("-"))
            {
                String valueA = existedText.substring(0, existedText.lastIndexOf("-"));
                String valueB = existedText.substring(existedText.lastIndexOf("-") + 1);
                if (!valueB.equals("")) {
                    result = subZeroAndDot(String.format(Locale.US, "%f", getArg(valueA) - getArg(valueB)));
                } else {
                    result = existedText;
                }
            }
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            if ((result.endsWith("+")) || (result.endsWith("-")) || (result.endsWith("×")) || (result.endsWith("÷")) || (result.endsWith("."))) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.length() >= 10)
            {
                return String.format(Locale.US, "%e", Double.parseDouble(result));
            }
            if ((result.contains(".")) && (result.substring(0, result.indexOf(".")).length() >= 10))
            {
                return String.format(Locale.US, "%e", Double.parseDouble(result));
            }
            return result;
        }
        catch (NumberFormatException e)
        {
            return "";
        }
    }

    public final void helpPopShow()
    {
    }

    public final void initEvent()
    {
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

    public void initRemoteData() {}

    public void initViews()
    {
        imgPassWord = (ImageView) find(R.id.img_password_find);
        mSurfaceView = (SurfaceView) find(R.id.surface);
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
        moreTag = (ImageView) find(R.id.moreTag);
        mResultText = (EditText) find(R.id.result_text);
        existedText = (mResultText == null ? "" : mResultText.getText().toString());
        mResultText.addTextChangedListener(this);
        layoutPassword = (LinearLayout) find(R.id.layoutPassword);
        passwordOne = (TextView) find(R.id.passOne);
        passwordSecond = (TextView) find(R.id.passSecond);
        passwordThird = (TextView) find(R.id.passThird);
        passwordFourth = (TextView) find(R.id.passFourth);
        passwordFive = (TextView) find(R.id.passFive);
        passwordSix = (TextView) find(R.id.passSix);
        underFirst = (ImageView) find(R.id.underFirst);
        underSecond = (ImageView) find(R.id.underSecond);
        underThird = (ImageView) find(R.id.underThird);
        underFourth = (ImageView) find(R.id.underFourth);
        underFive = (ImageView) find(R.id.underFive);
        underSix = (ImageView) find(R.id.underSix);
        pass_five_lay = (LinearLayout) find(R.id.pass_five_lay);
        pass_six_lay = (LinearLayout) find(R.id.pass_six_lay);
        reset = (TextView) find(R.id.reset);
        pass_change = (TextView) find(R.id.pass_change);
        guide = (TextView) find(R.id.guide);
        backBtn = (ImageView) find(R.id.back);
        backBtn.setColorFilter(ContextCompat.getColor(this, R.color.A4));
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    public final boolean isMatch()
    {
        if (TextUtils.isEmpty(existedText)) {
            return false;
        }
        return Pattern.compile("^[0-9+-×÷()Ee]*$").matcher(existedText).matches();
    }

    public final String isOverRange(String text, String digit)
    {
        if (!isCounted)
        {
            if (text.contains("e")) {
                text = "0";
            }
            if (text.equals("0")) {
                text = "";
            }
            if ((!text.contains("+")) && (!text.contains("-")) && (!text.contains("×")) && (!text.contains("÷")))
            {
                if (text.contains("."))
                {
                    if (text.length() < 9)
                    {
                        text = text + digit;
                    }
                }
                else if (text.length() < 8)
                {
                    text = text + digit;
                }
            }
            else
            {
                // Length limits apply to the operand after the operator
                String operand = null;
                if (text.contains("+"))
                {
                    operand = text.substring(text.indexOf("+") + 1);
                }
                else if (text.contains("-"))
                {
                    operand = text.substring(text.indexOf("-") + 1);
                }
                else if (text.contains("×"))
                {
                    operand = text.substring(text.indexOf("×") + 1);
                }
                else if (text.contains("÷"))
                {
                    operand = text.substring(text.indexOf("÷") + 1);
                }
                if ((text.endsWith("+")) || (text.endsWith("-")) || (text.endsWith("×")) || (text.endsWith("÷")))
                {
                    text = text + digit;
                }
                else if (operand.contains("."))
                {
                    if (operand.length() < 9)
                    {
                        text = text + digit;
                    }
                }
                else if (operand.length() < 8)
                {
                    text = text + digit;
                }
            }
            isCounted = false;
            return text;
        }
        isCounted = false;
        return digit;
    }

    public final boolean judgeExpression()
    {
        getCondition();
        if ((startWithOperator) || (noStartWithOperator) || (startWithSubtract))
        {
            if (existedText.contains("+"))
            {
                if (existedText.substring(existedText.indexOf("+") + 1).equals("")) {
                    return false;
                }
                return true;
            }
            if (existedText.contains("×"))
            {
                if (existedText.substring(existedText.indexOf("×") + 1).equals("")) {
                    return false;
                }
                return true;
            }
            if (existedText.contains("÷"))
            {
                if (existedText.substring(existedText.indexOf("÷") + 1).equals("")) {
                    return false;
                }
                return true;
            }
            if (existedText.contains("-"))
            {
                if (existedText.substring(existedText.lastIndexOf("-") + 1).equals("")) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed()
    {
        Variate.PASSWORD = null;
        super.onBackPressed();
    }

    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.ac_btn:
                IS_PUSH_NOT_NUMBER = true;
                doDeleteBtn();
                break;
            case R.id.delete_btn:
                doEditBtn();
                break;
            case R.id.divide_btn:
                IS_PUSH_NOT_NUMBER = true;
                doDivideBtn();
                break;
            case R.id.dot_btn:
                IS_PUSH_NOT_NUMBER = true;
                doDotBtn();
                break;
            case R.id.equal_btn:
                IS_PUSH_NOT_NUMBER = true;
                existedText = getResult();
                isCounted = true;
                break;
            case R.id.img_password_find:
                helpPopShow();
                break;
            case R.id.multiply_btn:
                IS_PUSH_NOT_NUMBER = true;
                doMultiplyBtn();
                break;
            case R.id.pass_change:
                ChangePassWordLenth();
                break;
            case R.id.percent_btn:
                IS_PUSH_NOT_NUMBER = true;
                doPercentBtn();
                break;
            case R.id.plus_btn:
                IS_PUSH_NOT_NUMBER = true;
                doPlusBtn();
                break;
            case R.id.reset:
                resetPassword();
                break;
            case R.id.subtract_btn:
                IS_PUSH_NOT_NUMBER = true;
                doSubtractBtn();
                break;
            case R.id.num_eight:
                existedText = isOverRange(existedText, "8");
                break;
            case R.id.num_five:
                existedText = isOverRange(existedText, "5");
                break;
            case R.id.num_four:
                existedText = isOverRange(existedText, "4");
                break;
            case R.id.num_nine:
                existedText = isOverRange(existedText, "9");
                break;
            case R.id.num_one:
                existedText = isOverRange(existedText, "1");
                break;
            case R.id.num_seven:
                existedText = isOverRange(existedText, "7");
                break;
            case R.id.num_six:
                existedText = isOverRange(existedText, "6");
                break;
            case R.id.num_three:
                existedText = isOverRange(existedText, "3");
                break;
            case R.id.num_two:
                existedText = isOverRange(existedText, "2");
                break;
            case R.id.num_zero:
                existedText = isOverRange(existedText, "0");
                break;
            default:
                break;
        }
        mResultText.setText(existedText);
    }


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        saveInstallDate();
        setContentView(R.layout.activity_caculator);
        Util.writeData(this, "canPay", Boolean.valueOf(true));
        initViews();
        initEvent();
        Intent intent = getIntent();
        if (intent.hasExtra("pin_set"))
        {
            PIN_PASSWORD = true;

            guide.setText(R.string.enterPwd);
            refreshState();
            layoutPassword.setVisibility(View.VISIBLE);
        }
        else if (checkIsHaveSetPassword())
        {
            SET_PASSWORD = false;
            if (intent.hasExtra("reset"))
            {
                RESET_PASSWORD = true;
                guide.setText(R.string.enterPwd);
                refreshState();
                layoutPassword.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            SET_PASSWORD = true;
            guide.setText(R.string.enterPwd);
            refreshState();
            layoutPassword.setVisibility(View.VISIBLE);
        }
        if ((!RESET_PASSWORD) && (!PIN_PASSWORD)) {
            checkVersionUpdate();
        }
        mSurfaceView.post(new Runnable()
        {
            public void run()
            {
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                if ((ContextCompat.checkSelfPermission(Calculator.this, "android.permission.READ_EXTERNAL_STORAGE") != 0) || (ContextCompat.checkSelfPermission(Calculator.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
                    ActivityCompat.requestPermissions(Calculator.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
                }
            }
        });
        int enter_count = SharedpreferencesUtil.getInt("enter_count", 0);
        if (enter_count < 100) {
            SharedpreferencesUtil.putValue("enter_count", enter_count + 1);

        }
        initRemoteData();
        adRequest();
    }

    public void onDestroy()
    {
        IS_PUSH_NOT_NUMBER = false;
        CameraManager.getInstance().releaseCamera();
        BaseApplication.destroySQLite();
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
        if (popupMenu != null) {
            popupMenu.dissmiss();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((grantResults != null) && (grantResults.length != 0))
        {
            for (int i = 0; (i < grantResults.length) && (grantResults[i] == 0); i++) {}
        }
    }

    public void onStart()
    {
        super.onStart();
        BaseApplication.getInstance().isShowVoice = true;
        TrackUtil.track("calc_interface");
        if (BaseApplication.getInstance().showPayPass) {
            moreTag.setVisibility(View.VISIBLE);
        } else {
            moreTag.setVisibility(View.GONE);
        }
        passWord = DaoManager.getInstance().getPasswordByIndex(0).password;

        mResultText.removeTextChangedListener(this);
        mResultText.addTextChangedListener(this);
        if (passWord != null) {
            if (passWord.length() == 4) {
                IS_FOUR_PASS = true;
            } else {
                IS_FOUR_PASS = false;
            }
        }
    }


    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        if (isCounted)
        {
            takePhoto();
            return;
        }
        int length = 4;
        if ((!SET_PASSWORD) && (!RESET_PASSWORD) && (!PIN_PASSWORD))
        {
            // Calculator mode: the typed text unlocks the vault when it matches a stored password
            String pinPassword = DaoManager.getInstance().getPasswordByIndex(1).password;
            if ((pinPassword == null) || (pinPassword.length() <= 0))
            {
                DataHelper dataHelper = BaseApplication.getDataHelper(this);
                SQLiteDatabase sqLiteDatabase = BaseApplication.getSQLiteDatabase(this);
                String oldPin = dataHelper.getPassword(sqLiteDatabase, "_pin_password_");
                if ((oldPin != null) && (oldPin.length() > 1))
                {
                    DaoManager.getInstance().insertPassword(new PassWord(oldPin, 1));
                    dataHelper.deletePassword(sqLiteDatabase, "_pin_password_", oldPin);
                }
                pinPassword = DaoManager.getInstance().getPasswordByIndex(1).password;
            }
            if (((pinPassword != null) && (count == pinPassword.length())) || ((passWord != null) && (count == passWord.length())))
            {
                if (count >= 4)
                {
                    if (TextUtils.equals(sequence.toString(), passWord))
                    {
                        boolean showEmailTip = SharedpreferencesUtil.getBoolean("SHOW_EMAIL_SETTING_TIP", true);
                        TrackUtil.track("calc_unlock_success");
                        if ((showEmailTip) && (SharedpreferencesUtil.getString("emai_address", "").isEmpty()) && (permissionRequest()))
                        {
                            setFinish(0);
                            if (!TrackUtil.isNewUser()) {
                                TrackUtil.track("mail_bind_tip");
                            }
                            DaoManager.getInstance().init(getApplicationContext());
                            isShareBack = getIntent().getBooleanExtra("isShareBack", false);
                            settingFinshed = true;
                            passwordFinish = getIntent().getBooleanExtra("password_finish", true);
                            if (passwordFinish)
                            {
                                TrackUtil.track(TrackUtil.isNewUser() ? "mail_first_bind_cancel" : "mail_bind_cancel");
                                startActivity(new Intent(this, GalarysplashActivity.class));
                                onBackPressed();
                                return;
                            }
                            onBackPressed();
                            return;
                        }
                        else {
                            setFinish(1);
                            return;
                        }
                    }
                    else if ((pinPassword != null) && (TextUtils.equals(sequence.toString(), pinPassword)) && (SharedpreferencesUtil.getBoolean("fake_funcation", false)))
                    {
                        TrackUtil.track("calc_unlock_success");
                        setFinish(2);
                        return;
                    }
                    else
                    {
                        takePhoto();
                    }
                }
            }
            if (IS_PUSH_NOT_NUMBER) {
                takePhoto();
            }
            isDeleted = false;
            return;
        }
        setPassWordKeySate(count, sequence.toString());
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD))
        {
            String password = DaoManager.getInstance().getPasswordByIndex(0).password;
            if (!IS_FOUR_PASS) {
                length = 6;
            }
            if (!TextUtils.isEmpty(Variate.PASSWORD))
            {
                reset.setVisibility(View.VISIBLE);
                pass_change.setVisibility(View.GONE);
                if (count != length) {
                    return;
                }
                if (TextUtils.equals(Variate.PASSWORD, sequence.toString()))
                {
                    makeToast(getString(R.string.setPwdSuccess));
                    guide.setText(R.string.setPwdSuccess);
                    savePassword(PIN_PASSWORD ? 1 : 0, Variate.PASSWORD);
                    Variate.PASSWORD = null;
                    if (PIN_PASSWORD) {
                        setFinish(0);
                        return;
                    }
                    if (!RESET_PASSWORD) {
                        SharedpreferencesUtil.getString("emai_address", "").isEmpty();
                    }
                    setFinish(1);
                    return;
                }
                makeToast(getString(R.string.wrongPwdTwoTimes));
                if (emailSettingPassWord) {
                    guide.setText(R.string.reset_pass_2);
                } else {
                    guide.setText(R.string.enterPwd);
                }
                Variate.PASSWORD = null;
            }
            else
            {
                if (count != length) {
                    return;
                }
                if (TextUtils.equals(sequence.toString(), password))
                {
                    makeToast(getString(R.string.password_repetition));
                    clearText();
                    return;
                }
                Variate.PASSWORD = sequence.toString();
                makeToast(getString(R.string.enterPwdAgain));
                if (emailSettingPassWord) {
                    guide.setText(R.string.reset_pass_3);
                } else {
                    guide.setText(R.string.enterPwdAgain);
                }
            }
            setPassWordKeySate(0, "");
            clearText();
        }
    }

    public final boolean permissionRequest()
    {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if ((ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) && (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {
            return true;
        }
        new PermissinRequestDialog(this, new PermissinRequestDialog.Listener()
        {
            public void clicked()
            {
                if (!SharedpreferencesUtil.getBoolean("storage_permission_asked", false) || ((ActivityCompat.shouldShowRequestPermissionRationale(Calculator.this, "android.permission.READ_EXTERNAL_STORAGE")) && (ActivityCompat.shouldShowRequestPermissionRationale(Calculator.this, "android.permission.WRITE_EXTERNAL_STORAGE"))))
                {
                    SharedpreferencesUtil.putValue("storage_permission_asked", true);
                    ActivityCompat.requestPermissions(Calculator.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
                    return;
                }
                try
                {
                    PermissionUtils.toPermissionSetting(Calculator.this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).show();
        return false;
    }

    public void refreshState()
    {
        plus_btn.setImageResource(R.drawable.shape_plus);
        subtract_btn.setImageResource(R.drawable.shape_sub);
        multiply_btn.setImageResource(R.drawable.shape_multi);
        divide_btn.setImageResource(R.drawable.shape_divide);
        equal_btn.setImageResource(R.drawable.shape_equal);
        dot_btn.setImageResource(R.drawable.shape_dot);
        percent_btn.setImageResource(R.drawable.shape_percent);
        delete_btn.setImageResource(R.drawable.shape_delete);
        if (Variate.PASSWORD == null)
        {
            reset.setVisibility(View.GONE);
            pass_change.setVisibility(View.VISIBLE);
        }
    }

    public final void requestNewInterstitial()
    {
        if (!loading_Ad_Show)
        {
            if ((mInterstitialAd.isAdLoaded()) && (!mInterstitialAd.isAdInvalidated())) {
                return;
            }
        }
        else
        {
            loading_Ad_Show = false;
        }
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        TrackUtil.track("ads_ins_welcome_request");
    }

    public void resetPassWordIm(final Dialog dialog)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                dialog.dismiss();

                emailSettingPassWord = true;
                SET_PASSWORD = false;
                RESET_PASSWORD = true;
                guide.setText(R.string.reset_pass_2);
                refreshState();
                layoutPassword.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void resetPassword()
    {
        guide.setText(R.string.reset_pass_2);
        Variate.PASSWORD = null;
        clearText();
        reset.setVisibility(View.GONE);
        pass_change.setVisibility(View.VISIBLE);
    }

    public final void saveInstallDate()
    {
        if (SharedpreferencesUtil.getBoolean("first_loading", true))
        {
            SharedpreferencesUtil.putValue("first_loading", false);
            SharedpreferencesUtil.putValue("install_date", new SimpleDateFormat("yyyy MM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        }
    }

    public final void savePassword(int index, String password)
    {
        try
        {
            PassWord word = new PassWord(password, index);
            if (RESET_PASSWORD) {
                DaoManager.getInstance().updatePassWord(word);
            } else {
                DaoManager.getInstance().insertPassword(word);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    public void sendFail(final ComfirmCodeDialog comfirmCodeDialog, final boolean isSending)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                comfirmCodeDialog.dismiss();
                Context context = getApplicationContext();
                int i;
                if (isSending) {
                    i = R.string.send_fail;
                } else {
                    i = R.string.comfirm_fail;
                }
                Toast.makeText(context, i, 0).show();
            }
        });
    }

    public void sendSuccess(final ComfirmCodeDialog comfirmCodeDialog, final boolean isSending)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                comfirmCodeDialog.dismiss();
                if (isSending) {
                    Toast.makeText(getApplicationContext(), R.string.send_success, 0).show();
                }
            }
        });
    }

    public final void setFinish(int mode)
    {
        if (!permissionRequest()) {
            return;
        }
        if (mode == 2)
        {
            if ((SharedpreferencesUtil.getInt("pay_bill", 0) == 0) && (!SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", Boolean.valueOf(true)))) {
                return;
            }
            BaseApplication.getInstance().destroyActivity();
            Intent intent = new Intent(this, GalarysplashActivity.class);
            intent.putExtra("pin", true);
            startActivity(intent);
            return;
        }
        if (emailSettingPassWord)
        {
            BaseApplication.getInstance().destroyActivity();
            startActivity(new Intent(this, GalarysplashActivity.class));
        }
        if ((!RESET_PASSWORD) && (mode != 0))
        {
            BaseApplication.getInstance().destroyActivity();
            startActivity(new Intent(this, GalarysplashActivity.class));
        }
        finish();
    }

    public void setPassWordKeySate(int count, String text)
    {
        if (count == 0)
        {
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
        }
        else if (count == 1)
        {
            passwordOne.setText(text.substring(0, 1));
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
        }
        else if (count == 2)
        {
            passwordOne.setText(text.substring(0, 1));
            passwordSecond.setText(text.substring(1, 2));
            passwordThird.setText("");
            passwordFourth.setText("");
            passwordFive.setText("");
            passwordSix.setText("");
            underFirst.setImageResource(R.drawable.under_check);
            underSecond.setImageResource(R.drawable.under_check);
            underThird.setImageResource(R.drawable.under_normal);
            underFourth.setImageResource(R.drawable.under_normal);
            underFive.setImageResource(R.drawable.under_normal);
        }
        else if (count == 3)
        {
            passwordOne.setText(text.substring(0, 1));
            passwordSecond.setText(text.substring(1, 2));
            passwordThird.setText(text.substring(2, 3));
            passwordFourth.setText("");
            passwordFive.setText("");
            passwordSix.setText("");
            underFirst.setImageResource(R.drawable.under_check);
            underSecond.setImageResource(R.drawable.under_check);
            underThird.setImageResource(R.drawable.under_check);
            underFourth.setImageResource(R.drawable.under_normal);
            underFive.setImageResource(R.drawable.under_normal);
        }
        else if (count == 4)
        {
            passwordOne.setText(text.substring(0, 1));
            passwordSecond.setText(text.substring(1, 2));
            passwordThird.setText(text.substring(2, 3));
            passwordFourth.setText(text.substring(3, 4));
            passwordFive.setText("");
            passwordSix.setText("");
            underFirst.setImageResource(R.drawable.under_check);
            underSecond.setImageResource(R.drawable.under_check);
            underThird.setImageResource(R.drawable.under_check);
            underFourth.setImageResource(R.drawable.under_check);
            underFive.setImageResource(R.drawable.under_normal);
        }
        else if (count == 5)
        {
            passwordOne.setText(text.substring(0, 1));
            passwordSecond.setText(text.substring(1, 2));
            passwordThird.setText(text.substring(2, 3));
            passwordFourth.setText(text.substring(3, 4));
            passwordFive.setText(text.substring(4, 5));
            passwordSix.setText("");
            underFirst.setImageResource(R.drawable.under_check);
            underSecond.setImageResource(R.drawable.under_check);
            underThird.setImageResource(R.drawable.under_check);
            underFourth.setImageResource(R.drawable.under_check);
            underFive.setImageResource(R.drawable.under_check);
        }
        else
        {
            if (count == 6)
            {
                passwordOne.setText(text.substring(0, 1));
                passwordSecond.setText(text.substring(1, 2));
                passwordThird.setText(text.substring(2, 3));
                passwordFourth.setText(text.substring(3, 4));
                passwordFive.setText(text.substring(4, 5));
                passwordSix.setText(text.substring(5, 6));
                underFirst.setImageResource(R.drawable.under_check);
                underSecond.setImageResource(R.drawable.under_check);
                underThird.setImageResource(R.drawable.under_check);
                underFourth.setImageResource(R.drawable.under_check);
                underFive.setImageResource(R.drawable.under_check);
                underSix.setImageResource(R.drawable.under_check);
            }
            return;
        }
        underSix.setImageResource(R.drawable.under_normal);
    }

    public final void showComfirmDialog()
    {
        TrackUtil.track("secret_mail");
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.clearFlags(131080);
        View mView = LayoutInflater.from(this).inflate(R.layout.confirm_code_layout, null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ((int)(DisplayUtil.getScreenWidth(getApplicationContext()) * 0.9D));
        lp.gravity = Gravity.CENTER;
        dialogWindow.setContentView(mView, lp);
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                SharedpreferencesUtil.putValue("_AN_MEN_", "");
                dialog.dismiss();
            }
        });
        ((TextView)mView.findViewById(R.id.tv_email)).setText(SharedpreferencesUtil.getString("emai_address", ""));
        mView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                final ComfirmCodeDialog comfirmCodeDialog = new ComfirmCodeDialog(view.getContext(), R.string.code_sending);
                comfirmCodeDialog.show();
                String uUid = UtilPhone.getUUid();
                if (uUid == null) {
                    uUid = "";
                }
                new NetUtil().request(new StringBuilder("https:///Privacy/send_email?email=")
                        .append(Uri.encode(SharedpreferencesUtil.getString("emai_address", ""))).append("&uuid=").append(uUid)
                        .append("&device=").append(UtilPhone.getPhoneModel()).append("&country=")
                        .append(UtilPhone.getCountry()).append("&version=").append(138).append("&type=1").toString(), new Callback()
                {
                    public void onFailure(Call call, IOException e)
                    {
                        sendFail(comfirmCodeDialog, true);
                    }

                    public void onResponse(Call call, Response response)
                    {
                        try
                        {
                            if (new JSONObject(response.body().string()).getInt("status") == 1) {
                                sendSuccess(comfirmCodeDialog, true);
                            } else {
                                sendFail(comfirmCodeDialog, true);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            sendFail(comfirmCodeDialog, true);
                        }
                    }
                });
            }
        });
        final EditText editText = (EditText)mView.findViewById(R.id.tv_code);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                if ((actionId != 3) && (actionId != 6) && (actionId != 2) && (actionId != 5) && (actionId != 4)) {
                    return false;
                }
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return true;
            }
        });
        final TextView textView = (TextView)mView.findViewById(R.id.tv_comfirm);
        textView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                final String code = editText.getText().toString().trim();
                if (!code.isEmpty())
                {
                    final ComfirmCodeDialog comfirmCodeDialog = new ComfirmCodeDialog(view.getContext(), R.string.code_comfirming);
                    comfirmCodeDialog.show();
                    new NetUtil().request(new StringBuilder("https://Privacy/jude_code?email=")
                            .append(Uri.encode(SharedpreferencesUtil.getString("emai_address", ""))).append("&code=").append(Uri.encode(code))
                            .toString(), new Callback()
                    {
                        public void onFailure(Call call, IOException e)
                        {
                            sendFail(comfirmCodeDialog, false);
                        }

                        public void onResponse(Call call, Response response)
                        {
                            try
                            {
                                if (new JSONObject(response.body().string()).getInt("status") == 1)
                                {
                                    sendSuccess(comfirmCodeDialog, false);
                                    resetPassWordIm(dialog);
                                    SharedpreferencesUtil.putValue("email_checked", true);
                                    if (SharedpreferencesUtil.getBoolean("CHANGE_CHECK", false))
                                    {
                                        TrackUtil.track("mail_change_success");
                                        SharedpreferencesUtil.putValue("CHANGE_CHECK", false);
                                    }
                                    else
                                    {
                                        TrackUtil.track(TrackUtil.isNewUser() ? "mail_first_bind_success" : "mail_bind_success");
                                    }
                                }
                                else
                                {
                                    sendFail(comfirmCodeDialog, false);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                sendFail(comfirmCodeDialog, false);
                            }
                        }
                    });
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable editable)
            {
                TextView localTextView = textView;
                boolean bool;
                if (editText.getText().toString().trim().isEmpty()) {
                    bool = false;
                } else {
                    bool = true;
                }
                localTextView.setSelected(bool);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }

    public final void takePhoto()
    {
        if ((SET_PASSWORD) || (RESET_PASSWORD) || (PIN_PASSWORD) || (isDeleted) || (!SharedpreferencesUtil.getBoolean("invader_open", Boolean.valueOf(false))) || ((SharedpreferencesUtil.getInt("pay_bill", 0) == 0) && (!SharedpreferencesUtil.getBoolean("_USER_ADS_MODE_", Boolean.valueOf(true)))) || (StatusTag.IS_HAVE_TOOK_PHOTO)) {
            return;
        }
        CameraManager.getInstance().openCamera(this, mSurfaceView.getHolder());
        CameraManager.getInstance().takePhoto();
        StatusTag.IS_HAVE_TOOK_PHOTO = true;
    }

}
