/*
 * Shows FAQ questions in a pull-to-refresh list, requesting them from NoticeApi 20 per page. A
 * refresh reloads page 1 and replaces the list, while a pull-up requests pageNum + 1 and appends
 * its items. A page shorter than 20 items turns on the no-more-data state. A non-200 code, an
 * exception or a request error ends the refresh or load-more as failed, and the error view appears
 * only while no items are shown. Tapping a question opens WebViewActivity with the answer as
 * "htmlData".
 */
package com.prilalin.pets.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.NoticeApi;
import app.binding.RefreshIncludeBinding;

import base.activity.PetBaseActivity;
import base.http.rxandroid.CustomDisposableForJava;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.QuesetionListBean;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

import log.Logger;

import network.ServiceFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 常见问题页面
 */
public class FAQActivity extends PetBaseActivity {

    private NoticeApi service = new ServiceFactory().create(NoticeApi.class);
    private BaseQuickAdapter<QuesetionListBean.ListBean, BaseViewHolder> adapter;
    private ArrayList<QuesetionListBean.ListBean> questions = new ArrayList<>();
    private RefreshIncludeBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = RefreshIncludeBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setupViews();
        // autoRefresh fires onRefresh, which starts the first load, so onCreate never calls
        // loadPage itself.
        binding.refreshLayout.autoRefresh();
        binding.title.getRoot().setBackgroundColor(Color.WHITE);
    }

    /**
     * Holds the last page requested; reloadFirstPage resets it to 1.
     */
    private int pageNum = 1;

    private void loadNextPage() {

        // Increments before the request. A failed load-more steps pageNum back, so the next
        // pull-up requests that page again.
        loadPage(++pageNum);
    }

    private void reloadFirstPage() {
        pageNum = 1;
        loadPage(pageNum);
    }

    private void loadPage(final int page) {

        // pageSize 20 must match the 20 used in onNext to decide when no more data remains.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 20);
        service.getQuestionList(hashMap)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new CustomDisposableForJava<RespMsg<QuesetionListBean>>(context, loadingDialog) {
                    @Override
                    public void onNext(final RespMsg<QuesetionListBean> msg) {
                        try {
                            super.onNext(msg);
                            // The content view is restored on any response, even one whose code is
                            // not "200".
                            FAQActivity.this.showContent();
                            if ("200".equals(msg.code)) {
                                // A first page clears old items so a refresh replaces them. An
                                // empty first page also sets the empty view.
                                if (page == 1) {
                                    questions.clear();
                                    if (msg.data.list == null || msg.data.list.isEmpty()) {
                                        adapter.setEmptyView(R.layout.empty_share_device);
                                    }
                                }
                                questions.addAll(msg.data.list);
                                adapter.setList(questions);
                                // For 45 questions, pages 1 and 2 return 20 items each and leave
                                // load-more on. Page 3 returns 5 items, and 5 < 20 turns
                                // no-more-data on.
                                if (msg.data.list.size() < 20) {
                                    binding.refreshLayout.setNoMoreData(true);
                                } else {
                                    binding.refreshLayout.setNoMoreData(false);
                                }
                                // Only the gesture that started this request is finished: refresh
                                // for page 1 and load-more for later pages.
                                if (page == 1) {
                                    binding.refreshLayout.finishRefresh();
                                } else {
                                    binding.refreshLayout.finishLoadMore();
                                }
                            } else {
                                // Any code other than "200" is handled like a failed load.
                                finishLoading(page);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading(page);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                        // When items are already shown, a failed load keeps them and skips the
                        // error view.
                        if (questions.isEmpty()) {
                            FAQActivity.this.showError();
                        }
                        finishLoading(page);
                    }
                });
    }


    /**
     * 结束刷新/加载状态
     */
    private void finishLoading(int page) {
        // Passing false marks the refresh or load-more as unsuccessful. The rollback uses the page
        // of this request, so a failed load of page 3 sets pageNum to 2.
        if (page == 1) {
            binding.refreshLayout.finishRefresh(false);
        } else {
            binding.refreshLayout.finishLoadMore(false);
            pageNum = page - 1;
        }
    }

    private void setupViews() {
        binding.title.titleText.setText(getString(R.string.common_problem));
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // With auto load-more off, a new page is requested only by an explicit pull-up, not by
        // scrolling to the end.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        adapter = new BaseQuickAdapter<QuesetionListBean.ListBean, BaseViewHolder>(R.layout.setting_text_text_image, questions) {

            @Override
            protected void convert(BaseViewHolder helper, QuesetionListBean.ListBean item) {

                TextView itemMediaText = helper.getView(R.id.item_media_text);
                itemMediaText.setText(item.question);
                // The listener is replaced on every bind, so a recycled row opens the answer of
                // the item it now shows.
                helper.itemView.setOnClickListener(view -> onItemClick(item, view));
            }

            private void onItemClick(QuesetionListBean.ListBean item, View view) {
                Bundle bundle = new Bundle();
                // The answer is passed as HTML under "htmlData" instead of a "title" and "url"
                // pair.
                bundle.putString("htmlData", item.answer);
                openActivity(WebViewActivity.class, bundle);
            }

        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The divider follows the layout manager's orientation, so it is drawn between vertical
        // rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                linearLayoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadFirstPage();
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * The base class's content hook gets the refresh layout, and its root hook gets the whole
     * binding.
     */
    @Override
    protected View getContentView() {
        return binding.refreshLayout;
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onRetryClick(View view) {
        // Reloads the page held in pageNum, which is 1 or the last page loaded.
        loadPage(pageNum);
    }
}
