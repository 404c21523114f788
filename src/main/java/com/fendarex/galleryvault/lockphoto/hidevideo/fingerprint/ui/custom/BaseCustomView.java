/*
 * Base for layouts that build themselves in the constructor: it inflates getLayoutResource into
 * this view, binds the views, then runs parseAttributes, initViews and initData in that order.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);

        // These hooks run inside the superclass constructor, before any subclass field
        // initializers.
        ButterKnife.bind(this);
        parseAttributes(attrs);
        initViews();
        initData();
    }

    public abstract int getLayoutResource();

    public void parseAttributes(AttributeSet attrs){

    }

    public abstract void initViews();

    public void initData(){

    }
}
