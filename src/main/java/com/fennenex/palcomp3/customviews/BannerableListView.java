/*
 * Plain ListView variant of the bannerable list. The Hilt base constructor injects
 * monetizationConfigRepository, then init resolves three ad unit IDs and passes them, with this
 * view, to a new BannerWrapper. Adapter changes, banner toggling, keywords and an explicit
 * enableAds call are all forwarded to the wrapper, which is released when the view detaches from
 * the window.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.fennenex.palcomp3.R;

import unnamed.Bannerable;
import unnamed.BannerWrapper;
import unnamed.MonetizationConfigRepository;

public class BannerableListView extends Hilt_BannerableListView implements Bannerable {

    private BannerWrapper mWrapper;
    /**
     * Filled by the Hilt base constructor before init runs. Having no initializer means Java does
     * not reset it afterwards.
     */
    public MonetizationConfigRepository monetizationConfigRepository;

    public BannerableListView(Context context) {
        super(context);
        init(context, null);
    }

    public BannerableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public BannerableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public BannerableListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
       
        final String mrecAdUnitId = monetizationConfigRepository.resolveString(context, R.string.p_a_busca_mrec, R.string.p_a_busca_mrec_stm);
        final String adManagerAdUnitId = monetizationConfigRepository.resolveString(context, R.string.p_a_busca_mrec_ad_manager, R.string.p_a_busca_mrec_stm_ad_manager);
        final String dtbAdUnit = monetizationConfigRepository.resolveString(context, R.string.amazon_banner_search_ordinary, R.string.amazon_banner_search_streaming);
        mWrapper = new BannerWrapper();
        // Arguments go in the order mrecAdUnitId, dtbAdUnit, adManagerAdUnitId, whatever order
        // they were resolved in above.
        mWrapper.initialize(context, attrs, this, mrecAdUnitId, dtbAdUnit, adManagerAdUnitId);
    }

    public void enableAds(){
        mWrapper.enableAds();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWrapper.release();
    }

    @Override
    public void setBannerEnabled(boolean enabled) {
        mWrapper.setBannerEnabled(enabled);
    }

    public void setBannerManagerKeywords(String musicGenre, String streamingKeywords) {
        // Does nothing when no wrapper has been created yet.
        if (mWrapper != null) {
            mWrapper.setKeywords(musicGenre, streamingKeywords);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The wrapper is attached on every adapter change, before the list itself receives the
        // adapter.
        mWrapper.attachToList(this);
        super.setAdapter(adapter);
    }
}
