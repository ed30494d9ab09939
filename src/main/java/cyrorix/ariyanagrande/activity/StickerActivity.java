/*
 * Shows a three-column grid of sticker image paths from one of four sets, lets the user switch
 * sets with four tab views, and returns the tapped sticker's position and set number to the
 * calling activity as a result. onCreate optionally starts an interstitial ad, wires the tabs,
 * fills the sticker lists and adapter, then loads a banner. The sticker lists are public static
 * fields, so they outlive each instance and are rebuilt whenever setupRecyclerView runs. Each
 * returned set number matches the suffix of the static list that the returned position indexes.
 */
package cyrorix.ariyanagrande.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import cyrorix.ariyanagrande.R;
import cyrorix.ariyanagrande.adapter.StickerAdapter;
import cyrorix.ariyanagrande.ads.manager.Constant;

public class StickerActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Each load method assigns a fresh list here rather than appending, so reopening the activity
     * does not duplicate entries.
     */
    public static ArrayList<String> arrayListSticker1;
    public static ArrayList<String> arrayListSticker2;
    public static ArrayList<String> arrayListSticker3;
    public static ArrayList<String> arrayListSticker4;
    public static ArrayList<String> arrayListSticker5;
    public static ArrayList<String> arrayListSticker6;
    private LinearLayout llyTwo, llyOne, llmans, llysunglass;
    private StickerAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdView mAdView;
    /**
     * Number of the set now shown. It starts at 1 in setupRecyclerView, changes only in onClick,
     * and is sent back as the StickerType extra.
     */
    private int stickerType;
    private InterstitialAd interstitialAd;

    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        // When the flag is set, the interstitial starts loading before the views are wired, and it
        // shows itself as soon as it loads.
        if (Constant.stickerCount) {
            initInterstitialAdmob();
        }

        llyOne = findViewById(R.id.llyOne);
        llyTwo = findViewById(R.id.llyTwo);
        llmans = findViewById(R.id.llmans);
        llysunglass = findViewById(R.id.llysunglass);

        llyOne.setOnClickListener(this);
        llyTwo.setOnClickListener(this);
        llmans.setOnClickListener(this);
        llysunglass.setOnClickListener(this);

        setupRecyclerView();

        initBannerAdmob();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdView is assigned last in onCreate, so this guards a destroy that happens before the
        // banner was set up.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }


    private void initInterstitialAdmob() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constant.admobAdunit);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (interstitialAd != null) {
                    // Dropping the reference makes any later onAdLoaded callback skip the show.
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }

        });
    }


    private void initBannerAdmob() {
        // The banner is the adView from the layout; its lifetime ends in onDestroy.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Builds 50 paths: clipart_1 to clipart_25 at positions 0 to 24, then s1_1 to s1_25, so
     * position 25 is sticker_1/s1_1.png.
     */
    private void loadSticker1() {
        arrayListSticker1 = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            arrayListSticker1.add("sticker_1/clipart_" + (i + 1) + ".png");
        }
        for (int i = 0; i < 25; i++) {
            arrayListSticker1.add("sticker_1/s1_" + (i + 1) + ".png");
        }
    }

    /**
     * Builds 65 paths in three runs: hello at positions 0 to 19, s2 at 20 to 44, and s5 at 45 to
     * 64; for example, position 20 is sticker_2/s2_1.png.
     */
    private void loadSticker2() {
        arrayListSticker2 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            arrayListSticker2.add("sticker_2/hello_" + (i + 1) + ".png");
        }
        for (int i = 0; i < 25; i++) {
            arrayListSticker2.add("sticker_2/s2_" + (i + 1) + ".png");
        }
        for (int i = 0; i < 20; i++) {
            arrayListSticker2.add("sticker_2/s5_" + (i + 1) + ".png");
        }
    }

    private void loadSticker3() {
        arrayListSticker3 = new ArrayList<>();
        // Position p maps to the file numbered p + 1, so 41 entries run from img (1).png to img
        // (41).png.
        for (int i = 0; i < 41; i++) {
            arrayListSticker3.add("sticker_3/img (" + (i + 1) + ").png");
        }
    }

    private void loadSticker4() {
        arrayListSticker4 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            arrayListSticker4.add("sticker_4/img (" + (i + 1) + ").png");
        }
    }

    private void loadSticker5() {
        arrayListSticker5 = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            arrayListSticker5.add("sticker_5/img (" + (i + 1) + ").png");
        }
    }

    private void loadSticker6() {
        arrayListSticker6 = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            arrayListSticker6.add("sticker_6/img (" + (i + 1) + ").png");
        }
    }


    private void setupRecyclerView() {

        // Only sets 1, 2, 5 and 6 are filled, one per tab. Set 1 must exist before setData below,
        // or the adapter would receive null.
        loadSticker1();
        loadSticker2();
        loadSticker5();
        loadSticker6();
        stickerType = 1;
        mAdapter = new StickerAdapter(this);
        mAdapter.setData(arrayListSticker1);
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns: the 50 stickers of set 1 fill 17 rows, the last holding two.
        mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The reported position is relative to whichever list the adapter holds now, so it is
        // meaningful only together with stickerType.
        recyclerView.addOnItemTouchListener(new StickerAdapter.RecyclerTouchListener(this, recyclerView,
                new StickerAdapter.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // Return the chosen sticker index and its set to the caller
                        isSelect = true;
                        Intent intent = new Intent();
                        // Tapping the first item after choosing the llyTwo tab returns id 0 with
                        // StickerType 2, which is sticker_2/hello_1.png.
                        intent.putExtra("id", position);
                        intent.putExtra("StickerType", stickerType);
                        setResult(RESULT_OK, intent);
                        StickerActivity.this.finish();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by view identity. stickerType is updated alongside the list so a later
        // tap reports the set actually on screen, and notifyDataSetChanged redraws the whole grid
        // because the entire list is replaced.
        if (v == llyOne) {
            stickerType = 1;
            mAdapter.setData(arrayListSticker1);
            mAdapter.notifyDataSetChanged();
        } else if (v == llyTwo) {
            stickerType = 2;
            mAdapter.setData(arrayListSticker2);
            mAdapter.notifyDataSetChanged();
        } else if (v == llmans) {
            stickerType = 5;
            mAdapter.setData(arrayListSticker5);
            mAdapter.notifyDataSetChanged();
        } else if (v == llysunglass) {
            stickerType = 6;
            mAdapter.setData(arrayListSticker6);
            mAdapter.notifyDataSetChanged();
        }

    }
}
