/*
 * Searches for accounts to share one device with and sends share invitations to them. Typed text
 * is trimmed, debounced and deduplicated, then starts a fresh page-one search. Pull-to-refresh
 * repeats page one and pull-up asks for the next page. All three paths go through
 * requestInviteUsers, which lets only one request run at a time. Results collect in inviteUsers
 * and feed the adapter, where each row's button state comes from the record's share value. A
 * generation counter ties each reply to the text that started it, and the device serial from the
 * "sn" extra goes with every search and invitation.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.AnalyticsTracker;

import app.api.FamilyApi;

import base.http.rxandroid.CustomDisposableForJava;

import app.binding.SearchListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.NewInviteUserBean;
import com.elmetia.uikit.ui.base.BaseActivity;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import log.Logger;

import network.ServiceFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import rx.RxSchedulers;

public class DeviceSearchAddShareActivity extends BaseActivity {
  /**
   * Collects the search-text subscription made in initViews.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;
  private BaseQuickAdapter<NewInviteUserBean.RecordsBean, BaseViewHolder> adapter;
  /**
   * Backing list built up across pages. A refresh clears it and a load more appends to it, and
   * after either change it is handed to the adapter again.
   */
  private List<NewInviteUserBean.RecordsBean> inviteUsers = new ArrayList<>();
  /**
   * Last page loaded for the current text, starting at 1. A load more asks for page + 1, and only
   * a non-empty successful reply moves it forward.
   */
  private int page = 1;
  /** Changes with every new search text so that replies to older searches are ignored. */
  private int searchGeneration = 0;
  /**
   * True while a search request is running. requestInviteUsers drops any call made while it is
   * set, and doFinally clears it only for the current generation.
   */
  private boolean requesting = false;
  private String deviceSn;
  private PublishSubject<String> searchSubject;
  FamilyApi deviceShareApi = new ServiceFactory().create(FamilyApi.class);
  private SearchListBinding binding;

  public DeviceSearchAddShareActivity() {
    disposables = new io.reactivex.disposables.CompositeDisposable();
    searchSubject = PublishSubject.create();
  }


  /**
   * Restarts at page one but leaves searchGeneration as it is. If a request is still running, the
   * guard in requestInviteUsers drops this one.
   */
  private void refreshList(RefreshLayout refreshLayout) {
    page = 1;
    requestSearch(true);
  }

  /**
   * The next page is requested, and the page advances only when its result arrives. If the input
   * is blank or a request is still running, nothing is sent and the page keeps its value.
   */
  private void loadMore(RefreshLayout refreshLayout) {
    requestSearch(false);
  }

  /**
   * Called for each debounced, distinct text. Raising the generation and clearing requesting
   * together lets the new search start even while a reply for the old text is pending. That older
   * reply is ignored when it arrives.
   */
  private void onSearchTextChanged(String text) {
    page = 1;
    searchGeneration++;
    requesting = false;
    requestSearch(true);
  }


  private void requestSearch(boolean refresh) {
    // Blank input after trimming sends nothing, so clearing the field leaves the last results on
    // screen.
    if (binding.searchInput.getText().toString().trim().isEmpty()) {
      return;
    }
    requestInviteUsers(binding.searchInput.getText().toString().trim(), refresh);
  }


  private void requestInviteUsers(String account, boolean refresh) {
    // The event is recorded on every call, including calls the guard below drops.
    AnalyticsTracker.track("Event_Mobile_Click_Device_Share", deviceSn, null);
    if (requesting) {
      return;
    }
    requesting = true;
    // Captured so the callbacks can tell whether the text changed while this request was running.
    final int generation = searchGeneration;
    HashMap<String, Object> reqMap = new HashMap<>();
    reqMap.put("deviceSn", deviceSn);
    reqMap.put("account", account);
    // A refresh sends the current page, which is 1 after any reset. A load more sends the next
    // one: with page at 1 it sends 2, and page only becomes 2 once that reply brings records.
    reqMap.put("page", refresh ? page : page + 1);
    deviceShareApi.searchMembersNew(reqMap)
            .subscribeOn(RxSchedulers.mainThread())
            .observeOn(RxSchedulers.mainThread())
            .doFinally(
                    () -> {
                      // A stale request must not clear the flag. After the text changes,
                      // requesting belongs to the newer request, and clearing it here would let a
                      // third request run beside it.
                      if (generation == searchGeneration) {
                        resetLoading();
                      }
                    }).as(
                    AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<NewInviteUserBean>>(
                            this, true) {


                      @Override
                      public void onNext(RespMsg<NewInviteUserBean> t) {
                        try {
                          super.onNext(t);
                          // The refresh or load-more animation is ended before the stale check, so
                          // a gesture started under an old search never keeps spinning.
                          if (refresh) {
                            binding.refreshLayout.finishRefresh();
                          } else {
                            binding.refreshLayout.finishLoadMore();
                          }
                          if (generation != searchGeneration) {
                            return;
                          }

                          if ("200".equals(t.code)) {
                            // An empty page on refresh clears the list and shows the no-data view.
                            // On load more, the list and page stay as they were.
                            if (t.data == null || t.data.records == null || t.data.records.isEmpty()) {
                              if (refresh) {
                                inviteUsers.clear();
                                adapter.setEmptyView(R.layout.layout_no_data);
                                adapter.setList(inviteUsers);
                              }
                              return;
                            }
                            if (refresh) {
                              inviteUsers.clear();
                            }
                            inviteUsers.addAll(t.data.records);
                            adapter.setList(inviteUsers);
                            if (!refresh) {
                              // Only a non-empty load-more reply advances page. A failed or empty
                              // one leaves it, so the next pull asks for the same number again.
                              page++;
                            }

                          }
                        } catch (Exception e) {
                          // Any exception while handling the reply ends the animation in its
                          // failed state.
                          finishLoading(refresh);
                          Logger.d("DeviceSearchAddShareActivity", "onNext error" + e.getMessage());
                        }
                      }


                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        finishLoading(refresh);
                        Logger.d("DeviceSearchAddShareActivity", "onError" + e.getMessage());
                      }
                    });
  }


  /**
   * Ends the refresh or load-more animation as unsuccessful. The requesting flag is cleared
   * separately by doFinally.
   */
  private void finishLoading(boolean refresh) {

    if (refresh) {
      binding.refreshLayout.finishRefresh(false);
    } else {
      binding.refreshLayout.finishLoadMore(false);
    }
  }

  private void setupRefreshListeners() {
    binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
    binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
    // With auto load more off, the next page is requested only when the user pulls up at the end
    // of the list.
    binding.refreshLayout.setEnableAutoLoadMore(false);
  }

  /*初始化布局*/
  private void initViews() {
    //设置布局管理器
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.adapter = new BaseQuickAdapter<NewInviteUserBean.RecordsBean, BaseViewHolder>(R.layout.dash_recycler_item) {
      @Override
      protected void convert(BaseViewHolder baseViewHolder, NewInviteUserBean.RecordsBean model) {
        TextView title = baseViewHolder.itemView.findViewById(R.id.state_text);
        title.setText(model.nickName);
        Button button = baseViewHolder.itemView.findViewById(R.id.status_view);
        String buttonText = "";

        // share 0 gives an enabled invite button, 1 shows invited and 2 shows joined, both
        // disabled. Any other value leaves the text blank and does not set the enabled state.
        switch (model.share) {
          case 0:
            buttonText = getString(R.string.tip_invite);
            button.setEnabled(true);
            break;
          case 1:
            buttonText = getString(R.string.invited);
            button.setEnabled(false);
            break;
          case 2:
            buttonText = getString(R.string.share_joined);
            button.setEnabled(false);
            break;
        }
        button.setText(buttonText);
        // The listener is set on every row, but a disabled button does not deliver clicks.
        button.setOnClickListener(view -> onInviteClick(model, baseViewHolder, view));
      }
      private void onInviteClick(NewInviteUserBean.RecordsBean model, BaseViewHolder baseViewHolder, View view) {
        // The position is read at click time, not bind time, so it matches the row's current place
        // in the list.
        inviteMember(model, baseViewHolder.getBindingAdapterPosition());
      }
    };
    binding.recyclerView.setAdapter(this.adapter);

    // Setup text change listener
    binding.searchInput.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }

              @Override
              public void onTextChanged(
                      CharSequence s, int start, int before, int count) {
              }

              @Override
              public void afterTextChanged(Editable s) {
                // Every edit is pushed trimmed, so adding a trailing space gives the same value
                // and is later dropped by distinctUntilChanged.
                searchSubject.onNext(s.toString().trim());
              }
            });

    // Setup RxJava subscriptions
    disposables.add(
            searchSubject
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .observeOn(RxSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(
                            this::onSearchTextChanged,
                            DeviceSearchAddShareActivity::onSearchError));

    setupRefreshListeners();
  }

  /*邀请成员调用*/
  private void inviteMember(NewInviteUserBean.RecordsBean inviteUser, int pos) {
    HashMap<String, Object> reqMap = new HashMap<>();
    reqMap.put("deviceSn", deviceSn);
    // The server needs both the member id and the nickname of the invited record.
    reqMap.put("inviteMemberId", inviteUser.id);
    reqMap.put("inviteMemberName", inviteUser.nickName);
    deviceShareApi.inviteDeviceShare(reqMap)
            .doOnSubscribe(loadingDialog)
            .subscribeOn(RxSchedulers.mainThread())
            .observeOn(RxSchedulers.mainThread())
            .as(
                    AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)))
            .subscribe(
                    new CustomDisposableForJava<RespMsg<Object>>(
                            this, true) {
                      @Override
                      public void onNext(RespMsg<Object> t) {
                        try {
                          super.onNext(t);
                          if ("200".equals(t.code)) {
                            showToast(getString(R.string.share_invite_ok));
                            // On success the record is marked invited and the row is rebound, so
                            // its button turns to the disabled invited state without a new search.
                            inviteUser.share = 1;
                            adapter.notifyItemChanged(pos);
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                      }
                    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The binding is inflated before super.onCreate so that getRootView, which dereferences it,
    // already works if it is called there.
    this.binding = SearchListBinding.inflate(this.getLayoutInflater());
    super.onCreate(savedInstanceState);
    this.setContentView(binding.getRoot());
    // The serial is read once and reused for every search and invitation. It stays null if the
    // extra is missing.
    deviceSn = this.getIntent().getStringExtra("sn");
    this.setTitle(this.getString(R.string.share_add_member_title));

    initViews();
  }

  private void resetLoading() throws Exception {
    requesting = false;
  }
  private static void onSearchError(Throwable throwable) {
    Logger.d("DeviceSearchAddShareActivity", "edittext error");
  }
  @Override
  protected View getRootView() {
    return binding.getRoot();
  }
}
