/*
 * Shows a paged, pull-to-refresh list of notice messages with read marking, multi-select deletion
 * and accepting a device share. initViews registers for EventBus, builds the adapter over
 * messageList and loads page 1; refresh and load-more set pageNo before calling loadMessages,
 * which replaces or extends messageList. Edit mode is toggled only from deviceValueChange, so the
 * more-menu, the delete result and other senders all switch it by posting a BusEvent. Each request
 * is bound to a lifecycle through AutoDispose and reports through CustomDisposableForJava with the
 * shared loadingDialog.
 */
package app.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.FamilyApi;
import app.api.NoticeApi;
import app.binding.RefreshListBinding;

import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.bean.NoticeMessageListBean;
import com.prilalin.pets.popup.MessageExPopup;
import com.google.gson.JsonObject;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.uikit.ui.dialog.ConsumerDialog;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import bus.EventBusUtils;

import dialog.ConfirmDialog;

import events.BusEvent;
import event.RefreshEvent;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import log.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import rx.RxSchedulers;

import network.ServiceFactory;

import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NoticeMessageFragment extends BaseStatusFragment {

    private RefreshListBinding binding;
    private NoticeApi noticeApi = new ServiceFactory().create(NoticeApi.class);
    private FamilyApi familyApi = new ServiceFactory().create(FamilyApi.class);


    /**
     * Read by NoticeAdapter.convert to show or hide checkboxes and by ItemClickListener to choose
     * between toggling selection and opening a message.
     */
    boolean editMode = false;


    /**
     * 1-based page index sent to the server; load-more raises it before the request and failures
     * roll it back.
     */
    private int pageNo = 1;
    private ConsumerDialog loadingDialog;
    /**
     * Backing list handed to the adapter; selection is stored as each ListBean's selected flag, so
     * it lives in the data rather than in the row views.
     */
    ArrayList<NoticeMessageListBean.ListBean> messageList = new ArrayList<>();
    private BaseQuickAdapter<NoticeMessageListBean.ListBean, BaseViewHolder> adapter;


    /**
     * An empty Bundle is set so getArguments() is non-null in onCreate.
     */
    public static NoticeMessageFragment newInstance() {
        NoticeMessageFragment fragment = new NoticeMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("AutoDispose")
    private void deleteSelectedMessages() {
        List<Object> selectedIds = new ArrayList<>();
        for (NoticeMessageListBean.ListBean m : messageList) {
            if (m.selected) {
                selectedIds.add(m.id);
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ids", selectedIds);
        // The subscription is scoped to the view lifecycle, and the loading dialog is passed as
        // the subscribe hook.
        noticeApi.deleteMessages(hashMap)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CustomDisposableForJava<RespMsg<Object>>(getContext(), loadingDialog) {
                    @Override
                    public void onNext(RespMsg<Object> stringRespMsg) {
                        try {
                            super.onNext(stringRespMsg);
                            if ("200".equals(stringRespMsg.code)) {
                                // Resetting to page 1 makes the reload replace messageList instead
                                // of appending, so deleted rows disappear.
                                pageNo = 1;
                                loadMessages(0);
                                // If this event reaches deviceValueChange, data other than "1"
                                // toggles edit mode there.
                                BusEvent busEvent = new BusEvent("Event_Message_Event_Action", !editMode);
                                busEvent.data = "2";
                                EventBusUtils.post(busEvent);
                            } else {
                                // Non-200 replies show the server's message and leave the list and
                                // edit mode unchanged.
                                ToastUtils2.showError(stringRespMsg.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.showError(e.getMessage());

                        }
                    }

                    //流中断异常会执行此方法
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.d("TAG", "" + e);
                        ToastUtils2.showError(e.getMessage());
                    }
                });
    }

    /**
     * Leaving edit mode clears every selected flag, so re-entering starts with nothing checked.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            binding.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.relativeLayout.setVisibility(View.GONE);
            for (NoticeMessageListBean.ListBean i : messageList) {
                i.selected = false;
            }
        }
        // Every row must be redrawn because checkbox visibility depends on editMode for all of
        // them.
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens the popup with "mark all read" and "delete" entries; it is skipped when the adapter
     * has no messages.
     */
    private void showMoreMenu() {
        List<NoticeMessageListBean.ListBean> data = adapter.getData();
        if (data.size() == 0) {
            //没有消息不显示菜单
            return;
        }
        MessageExPopup moreMenuPopup = new MessageExPopup(getContext());


        moreMenuPopup.showPopupWindow();

        // Listeners are attached after showing; each handler dismisses the popup first.
        moreMenuPopup.tvAllRead.setOnClickListener(v -> onMarkAllReadClicked(moreMenuPopup, v));
        moreMenuPopup.tvDelete.setOnClickListener(v -> onEditMenuClicked(moreMenuPopup, v));
    }

    /**
     * Binds one message row; it keeps a reference to the fragment to read editMode and messageList
     * and to call markRead and acceptShare.
     */
    class NoticeAdapter extends BaseQuickAdapter<NoticeMessageListBean.ListBean, BaseViewHolder> {

        private final NoticeMessageFragment fragment;

        NoticeAdapter(NoticeMessageFragment noticeMessageFragment, int item_message, List<NoticeMessageListBean.ListBean> data) {
            super(item_message, data);
            fragment = noticeMessageFragment;
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeMessageListBean.ListBean item) {
            helper.setText(R.id.message_title, item.title);
            helper.setText(R.id.message_content, item.content);
            // Shows only the text before the first "T", so an ISO-style timestamp keeps just its
            // date part.
            helper.setText(R.id.message_time, item.createTime.split("T")[0]);
            // The unread marker is visible only while isRead is 0; markRead and markAllRead set it
            // to 1 to hide it.
            helper.itemView.findViewById(R.id.read).setVisibility(item.isRead == 0 ? View.VISIBLE : View.GONE);
            helper.setGone(R.id.checkbox, !fragment.editMode);
            helper.setImageResource(R.id.checkbox, item.selected ? R.drawable.common_checked : R.drawable.common_unchecked);
            helper.itemView.setOnClickListener(null);
            // A fresh listener is set per bind because holders are recycled and each listener
            // captures this row's item and holder.
            helper.itemView.setOnClickListener(new ItemClickListener(this, item, helper)

            );

        }

        class ItemClickListener implements View.OnClickListener {
            private final NoticeAdapter adapter;
            private final NoticeMessageListBean.ListBean bean;
            private final BaseViewHolder holder;

            ItemClickListener(NoticeAdapter itemClickListenner, NoticeMessageListBean.ListBean item, BaseViewHolder helper) {
                adapter = itemClickListenner;
                bean = item;
                holder = helper;
            }

            @Override
            public void onClick(View v) {
                // In edit mode a click only toggles selection and never opens or marks the message
                // read.
                if (adapter.fragment.editMode) {
                    // Toggles the row whose id matches and counts selected rows across the whole
                    // list; with two rows already checked, clicking an unchecked third row posts
                    // 3.
                    int selected = 0;
                    for (NoticeMessageListBean.ListBean i : adapter.fragment.messageList) {
                        if (i.id .equals( bean.id)) {
                            i.selected = !i.selected;
                        }
                        if (i.selected) {
                            selected++;
                        }
                    }

                    // Posts the new selected count as the event data.
                    BusEvent busEvent = new BusEvent("Event_Message_Event_Num", !adapter.fragment.editMode);
                    busEvent.data = selected;
                    EventBusUtils.post(busEvent);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Only unread messages are sent to markRead, using the holder's position at click
                // time.
                if (bean.isRead == 0) {
                    adapter.fragment.markRead(bean, holder.getBindingAdapterPosition());
                }

                //跳转
                final JsonObject jsonObject = GsonUtils.fromJson(bean.payload, JsonObject.class);

                // Only type 2 messages (share invitations) open a dialog, and only while not
                // expired; other types just get read marking.
                if (bean.msgType==2) {
                    if (!bean.expired) {
                        new ConfirmDialog(adapter.getContext(),
                                adapter.fragment.getString(R.string.message_action_accept_share),
                                bean
                                        .content

                                , adapter.fragment.getString(R.string.common_yes), adapter.fragment.getString(R.string.Cancel), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public boolean onConfirm() {
                                // If the payload has no shareToken, confirming closes the dialog
                                // without sending anything.
                                if (jsonObject.has("shareToken")) {
                                    String shareToken = jsonObject.get("shareToken").getAsString();
                                    adapter.fragment.acceptShare(shareToken, bean);
                                }

                                return true;
                            }

                            @Override
                            public boolean onCancel() {
                                return true;
                            }
                        }).showDialog();

                    }
                }
            }
        }
    }


    /**
     * Sends the share token to join; on a 200 reply the message is marked expired, a device-list
     * refresh event is posted and the device's detail screen opens.
     */
    final void acceptShare(String shareToken, NoticeMessageListBean.ListBean item) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shareToken", shareToken);
        familyApi.joinFamilyByDeviceId(param).doOnSubscribe(loadingDialog)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(getContext(), loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> stringRespMsg) {
                try {
                    super.onNext(stringRespMsg);
                    if ("200".equals(stringRespMsg.code)) {

                        // Marking the item expired stops later clicks on it from showing the
                        // accept dialog.
                        item.expired = true;

                        //通知加入成功
                        EventBusUtils.post(new RefreshEvent("Event_Property_Entity_Device_List_Refresh", ""));
                        openDeviceDetail(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //流中断异常会执行此方法
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("TAG", "" + e);
            }
        });
    }

    private void onMarkAllReadClicked(MessageExPopup popup, View v) {
        popup.dismiss();

        markAllRead();
    }

    /**
     * The "delete" entry only posts an action event whose data is "2", which deviceValueChange
     * treats as a toggle, so it enters edit mode rather than deleting anything.
     */
    private void onEditMenuClicked(MessageExPopup popup, View v) {
        popup.dismiss();

        BusEvent busEvent = new BusEvent("Event_Message_Event_Action", !editMode);
        busEvent.data = "2";
        EventBusUtils.post(busEvent);

    }


    /**
     * Marks every loaded message selected and posts the count, which equals the list size; with 15
     * rows loaded it posts 15. Rows on pages not yet loaded are not included.
     */
    private void selectAll(View v) {
        int selected = 0;
        for (NoticeMessageListBean.ListBean i : messageList) {
            i.selected = true;
            ++selected;
        }
        BusEvent busEvent = new BusEvent("Event_Message_Event_Num", !editMode);
        busEvent.data = selected;
        EventBusUtils.post(busEvent);
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns without a dialog when nothing is selected; deleting happens only after the user
     * confirms.
     */
    private void onDeleteClicked(View v) {
        boolean hasSelected = false;
        for (NoticeMessageListBean.ListBean i : messageList) {
            if (i.selected) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            return;
        }

        new ConfirmDialog(getContext(), null,
                getString(R.string.menu_delete),
                getString(R.string.common_yes),
                getString(R.string.Cancel),
                new ConfirmDialog.ConfirmCallback() {

                    @Override
                    public boolean onConfirm() {
                        deleteSelectedMessages();
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                }).showDialog();

    }

    /**
     * Asks the server to mark everything read; on a 200 reply only the loaded rows are updated
     * locally. No loading dialog is hooked into this request.
     */
    private void markAllRead() {
        noticeApi.readAllMessages().subscribeOn(RxSchedulers.get()).observeOn(RxSchedulers.get()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(getContext(), loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> stringRespMsg) {
               /*已读完成
                */

                super.onNext(stringRespMsg);
                if ("200".equals(stringRespMsg.code)) {
                    List<NoticeMessageListBean.ListBean> data = adapter.getData();


                    for (NoticeMessageListBean.ListBean i : data) {
                        i.isRead = 1;
                    }
                    adapter.notifyDataSetChanged();

                }


            }
        });

    }

    /**
     * Marks one message read; position is the row index captured at click time, so only that row
     * is redrawn via notifyItemChanged.
     */
    final void markRead(NoticeMessageListBean.ListBean item, int position) {
        noticeApi.readMessage(item.id).subscribeOn(RxSchedulers.get()).observeOn(RxSchedulers.get()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(getContext(), loadingDialog) {
            @Override
            public void onNext(RespMsg<Object> stringRespMsg) {
                /*这里是单个消息已读
                 */

                super.onNext(stringRespMsg);
                if ("200".equals(stringRespMsg.code)) {
                    //单个消息已读,修改
                    item.isRead = 1;

                    adapter.notifyItemChanged(position);
                }


            }
        });

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept so the refresh layout, list and selection bar can be reached later;
        // it is cleared in onDestroyView.
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Delivered on the main thread. An action event whose data is null or not "1" toggles edit
     * mode. A clean event with data "2" opens the more menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceValueChange(BusEvent busEvent) {
        if ("Event_Message_Event_Action".equals(busEvent.type)) {
            // An action event with data "1" falls through to the clean check below, which does not
            // match its type, so nothing happens.
            if (busEvent.data == null || !busEvent.data.equals("1")) {
                //编辑状态
                toggleEditMode();
                return;
            }


        }
        // A clean event with data other than "2" is ignored.
        if ("Event_Message_Event_Clean_Msg".equals(busEvent.type)) {
            if (busEvent.data != null && busEvent.data.equals("2")) {
                showMoreMenu();
                return;
            }


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //这里如果需要的话获取传递的参数即可
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initViews, called from onViewCreated, so register and unregister
        // pair up once per view.
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

    }


    private void loadFirstPage() {
        loadMessages(0);
    }


    /**
     * Builds a DeviceBean holding only the message's sn and productId and passes it as JSON under
     * "bean"; it does nothing when the fragment is detached.
     */
    private void openDeviceDetail(NoticeMessageListBean.ListBean item) {


        if (getActivity() != null) {
            final Intent intent = new Intent(getActivity(),
                    DrinkWaterDetailsActivity.class);
            Bundle b = new Bundle();

            DeviceBean deviceBean = new DeviceBean();
            deviceBean.sn = item.deviceSn;
            deviceBean.productId = item.productId;
            b.putString("bean", GsonUtils.toJson(deviceBean));
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * type is the message type sent as "type"; every caller here passes 0.
     */
    private void loadMessages(int type) {


        // The request asks for pages of 20; the same 20 decides below whether more pages exist.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", 20);
        param.put("type", type);
        // Scoped to the view lifecycle because the callbacks use binding, which is null after
        // onDestroyView.
        noticeApi.getMessageList(param).subscribeOn(RxSchedulers.get()).observeOn(RxSchedulers.get()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<NoticeMessageListBean>>(getContext(), loadingDialog) {
            @Override
            public void onNext(RespMsg<NoticeMessageListBean> stringRespMsg) {

                // Both refresh and load-more indicators are stopped at once, since only one of
                // them is running.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                loadingDialog.hideLoading();
                try {

                    super.onNext(stringRespMsg);
                    // Any reply, even a non-200 one, switches back from the error page to the
                    // content.
                    hideStatus();
                    if ("200".equals(stringRespMsg.code)) {
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already shown.
                        if (pageNo == 1) {
                            messageList.clear();
                        }
                        messageList.addAll(stringRespMsg.data.list);
                        if (messageList.size() == 0) {
                            // The empty layout is set only when no messages are loaded at all.
                            adapter.setEmptyView(R.layout.notice_empty_layout);
                        }
                        adapter.notifyDataSetChanged();
                        if (pageNo == 1) {
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                        // A page shorter than 20 ends paging: 20 rows returned keeps load-more
                        // enabled, 7 rows disables it.
                        if (stringRespMsg.data.list.size() < 20) {
                            binding.refreshLayout.setNoMoreData(true);
                        } else {
                            binding.refreshLayout.setNoMoreData(false);
                        }
                    } else if (pageNo > 1) {
                        // A failed later page is requested again on the next pull-up.
                        pageNo--;
                    }
                } catch (Exception e) {
                    // A failure while handling the reply marks the current refresh or load-more as
                    // failed.
                    e.printStackTrace();
                    finishLoading(pageNo);
                }
            }

            //流中断异常会执行此方法
            @Override
            public void onError(Throwable e) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                super.onError(e);
                Logger.d("TAG", "" + e);
                loadingDialog.hideLoading();
                // finishLoading gets pageNo before the rollback, so a failed page 1 marks the
                // refresh failed and a failed page 3 marks the load-more failed before pageNo
                // drops to 2.
                finishLoading(pageNo);
                if (pageNo > 1) {
                    pageNo--;
                }
                // The error page replaces the list only when there is nothing to show; on failure,
                // rows already loaded stay visible.
                if (messageList.isEmpty()) {
                    showNetError();
                }
            }
        });

    }

    /**
     * Passing false tells the refresh layout the operation failed; page 1 is a refresh, any other
     * page a load-more.
     */
    private void finishLoading(int pageNo) {
        if (pageNo == 1) {
            binding.refreshLayout.finishRefresh(false);
        } else {
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        loadingDialog = new ConsumerDialog(getContext());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The adapter is built over messageList, so changes to that list appear after a notify
        // call.
        adapter = new NoticeAdapter(this, R.layout.item_message, messageList);
        binding.recyclerView.setAdapter(adapter);
        // A long press outside edit mode opens the more-menu; returning false in both cases leaves
        // the event unconsumed.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (editMode) {
                    return false;
                }
                showMoreMenu();
                return false;
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; loadMessages decrements it again if this page
                // fails.
                ++pageNo;
                loadMessages(0);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset first so the reload replaces the list instead of appending to it.
                pageNo = 1;

                loadFirstPage();
            }
        });

        binding.leftLayout.setOnClickListener(this::selectAll);
        binding.rightLayout.setOnClickListener(this::onDeleteClicked);
        // Load-more runs only on an explicit pull-up, not automatically when the list end is
        // reached.
        binding.refreshLayout.setEnableAutoLoadMore(false);
        loadingDialog.setCanCancel(false);
        // The non-cancelable loading dialog stays up until the first loadMessages callback hides
        // it.
        loadingDialog.showLoading();
        loadFirstPage();
    }

    @Override
    protected void onRetry(View view) {
        loadFirstPage();
    }
}
