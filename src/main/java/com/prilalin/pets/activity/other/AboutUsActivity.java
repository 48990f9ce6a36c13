/*
 * Shows an about screen with two fixed rows that open the privacy and user agreement pages in
 * WebViewActivity, and a list of media accounts fetched from NoticeApi below them. onCreate
 * inflates the binding, sets it as content, wires the rows and the adapter, and then starts the
 * fetch. On a "200" response the adapter's backing list is refilled in place. Tapping an account
 * row routes the item by its type to a handler. Types 2, 3, 4 and 6 try to open the item's
 * shortUrl with ACTION_VIEW, then its url, then show a toast.
 */
package com.prilalin.pets.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.NoticeApi;
import app.binding.CardRecyclerBinding;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.MediaListBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import config.UnitConfig;

import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;

import log.Logger;

import network.ServiceFactory;

public class AboutUsActivity extends PetBaseActivity {
    /**
     * Each activity instance builds its own NoticeApi proxy when it is constructed. loadMediaList
     * is the only caller of it here.
     */
    private NoticeApi service = new ServiceFactory().create(NoticeApi.class);
    private BaseQuickAdapter<MediaListBean, BaseViewHolder> adapter;
    /**
     * The adapter is constructed with this list, and loadMediaList refills it in place. That way
     * the adapter and the activity keep working on the same list object.
     */
    private LinkedList<MediaListBean> mediaList = new LinkedList<>();
    private CardRecyclerBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = CardRecyclerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setupViews();
        // The fetch runs last because its onNext calls adapter.setList, and adapter is only
        // assigned inside setupViews.
        loadMediaList();
    }

    private void setupViews() {
        binding.footer.titleText.setText(getString(R.string.about));
        binding.itemTop.tvFirst.setText(getString(R.string.privacy_agreement));
        binding.itemBottom.tvFirst.setText(getString(R.string.user_agreement));
        binding.footer.backButton.setOnClickListener(this::onBackClick);
        binding.itemTop.getRoot().setOnClickListener(this::onPrivacyClick);
        binding.itemBottom.getRoot().setOnClickListener(this::onUserAgreementClick);
        // Each row uses the setting_text_text_image layout. The item's platform goes in the left
        // text and its nickName in the right one.
        adapter = new BaseQuickAdapter<MediaListBean, BaseViewHolder>(R.layout.setting_text_text_image, mediaList) {

            @Override
            protected void convert(BaseViewHolder helper, MediaListBean item) {

                TextView itemMediaText = helper.getView(R.id.item_media_text);
                TextView itemMediaNum = helper.getView(R.id.tv_right);
                itemMediaText.setText(item.platform);
                itemMediaNum.setText(item.nickName);
                // The listener is set again on every bind, replacing the old one. That way a
                // recycled row always opens the item it now shows.
                helper.itemView.setOnClickListener(view -> onItemClick(item, view));

            }

            private void onItemClick(MediaListBean item, View view) {
                dispatchMediaClick(AboutUsActivity.this, item);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPrivacyClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.privacy_agreement));
        bundle.putString("url", UnitConfig.serverUrl + "/protocol/privacy.html");
        openActivity(WebViewActivity.class, bundle);
    }

    private void onUserAgreementClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.user_agreement));
        bundle.putString("url", UnitConfig.serverUrl + "/protocol/user_server.html");
        openActivity(WebViewActivity.class, bundle);
    }

    private void loadMediaList() {
        // loadingDialog is given to doOnSubscribe, so it is set up when the request subscribes.
        // Both subscribeOn and observeOn use the same default scheduler. AutoDispose ties the
        // subscription to this activity's lifecycle, so a response that arrives after the matching
        // end event is dropped instead of touching the views.
        service.getMediaList()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<ArrayList<MediaListBean>>>(context, loadingDialog) {
                    @Override
                    public void onNext(final RespMsg<ArrayList<MediaListBean>> msg) {
                        try {
                            // The base class's onNext runs before the code check. Any exception
                            // thrown in this block is printed and does not reach the subscriber.
                            super.onNext(msg);
                            // Only code "200" changes the list; any other code leaves the rows
                            // already shown.
                            if ("200".equals(msg.code)) {
                                // Clearing before addAll makes a repeated load replace the rows
                                // rather than append duplicates.
                                mediaList.clear();
                                mediaList.addAll(msg.data);
                                adapter.setList(mediaList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is logged and leaves mediaList and the adapter as they
                        // were.
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    private void dispatchMediaClick(Context context, MediaListBean item) {
        // The item's int type picks the handler. Types 2, 3, 4 and 6 open links, and any value not
        // listed in the cases is ignored.
        switch (item.type) {
            case 1:
                onTypeOneClick(context, item);
                break;
            case 2:
                openTypeTwoLink(context, item);
                break;
            case 3:
                openTypeThreeLink(context, item);
                break;
            case 4:
                openTypeFourLink(context, item);
                break;
            case 5:
                onTypeFiveClick(context, item);
                break;
            case 6:
                openTypeSixLink(context, item);
                break;
            default:
                break;
        }
    }

    /**
     * Tries item.shortUrl first. If building or starting the intent throws, for example because no
     * installed app handles the URI, it retries with item.url.
     */
    private void openTypeThreeLink(Context context, MediaListBean item) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(item.shortUrl);
            intent.setData(content_url);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context is not an
            // activity; here the caller passes the activity itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrlInBrowser(context, item.url);
        }
    }

    /**
     * This is the last attempt for a link. If starting the view intent for url throws as well, a
     * toast is shown and nothing further is tried.
     */
    private void openUrlInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showToast("无法打开链接");
        }
    }

    /**
     * Same sequence as openTypeThreeLink: shortUrl first, then url through openUrlInBrowser.
     */
    private void openTypeTwoLink(Context context, MediaListBean item) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(item.shortUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrlInBrowser(context, item.url);
        }
    }

    /**
     * Same sequence as openTypeThreeLink: shortUrl first, then url through openUrlInBrowser.
     */
    private void openTypeFourLink(Context context, MediaListBean item) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(item.shortUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrlInBrowser(context, item.url);
        }
    }

    /**
     * Same sequence as openTypeThreeLink: shortUrl first, then url through openUrlInBrowser.
     */
    private void openTypeSixLink(Context context, MediaListBean item) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(item.shortUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrlInBrowser(context, item.url);
        }
    }

    private void onTypeOneClick(Context context, MediaListBean item) {

    }

    private void onTypeFiveClick(Context context, MediaListBean item) {
    }

}
