package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;

/**
 * Controller of the search bar (layout_search_bar_applock) inside the given root. If the root's
 * layout does not include the bar, it is inflated as the root's first child. Every text change is
 * reported as a query; the close button clears the text and reports the dismissal.
 */
public class MySearchView {
    public Context mContext;
    public View mViewSearch;
    public EditText mEdtSearch;
    public ItfSearchViewListener mListener;

    public MySearchView(Context context, View root) {
        mContext = context;
        mViewSearch = root.findViewById(R.id.view_search_bar_applock);
        if (mViewSearch == null) {
            mViewSearch = LayoutInflater.from(context).inflate(R.layout.layout_search_bar_applock, (ViewGroup) root, false);
            ((ViewGroup) root).addView(mViewSearch, 0);
        }
        mEdtSearch = mViewSearch.findViewById(R.id.edt_search_applock);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onQuerySearch(getQuerySearch());
                }
            }
        });
        mViewSearch.findViewById(R.id.btn_close_search_applock).setOnClickListener(v -> {
            resetSearchView();
            if (mListener != null) {
                mListener.onDismissSearch();
            }
        });
    }

    public void setItfViewSearchListener(ItfSearchViewListener listener) {
        mListener = listener;
    }

    /**
     * Lower-cased and trimmed, the form the app names are compared in.
     */
    public String getQuerySearch() {
        return mEdtSearch.getText().toString().toLowerCase().trim();
    }

    public boolean isShowing() {
        return mViewSearch.getVisibility() == View.VISIBLE;
    }

    public void resetSearchView() {
        mEdtSearch.setText("");
    }

    public View getSearchView() {
        return mEdtSearch;
    }

    public void setVisibility(int visibility) {
        mViewSearch.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mEdtSearch.requestFocus();
        }
    }

    public interface ItfSearchViewListener {
        void onDismissSearch();

        void onQuerySearch(String query);
    }
}
