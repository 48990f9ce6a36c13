/*
 * Shows the user's notice messages as a paged list, 20 per page, with pull-to-refresh and explicit
 * load-more; the page number is kept in pageNo and the rows in messages, which is also handed to
 * the adapter. Tapping an unread message marks it read, then checks the device and opens
 * DrinkWaterDetailsActivity; tapping a read one goes straight to the device check. An edit mode,
 * flipped by EventBus events handled in deviceValueChange, lets rows be selected, all selected and
 * deleted, and the selection count is posted back as an event. EventBus registration happens in
 * initView and is undone in onDestroyView.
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

import app.api.NoticeApi;
import app.binding.RefreshListBinding;
import bus.EventBusUtils;
import dialog.ConfirmDialog;
import events.BusEvent;
import log.Logger;
import network.ServiceFactory;
import toast.ToastUtils2;

import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.device.info.drinkwater.DrinkWaterDetailsActivity;
import com.prilalin.pets.bean.NoticeMessageListBean;
import com.prilalin.pets.popup.MessageExPopup;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.uikit.ui.dialog.ConsumerDialog;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NoticeMessageFragment2 extends BaseStatusFragment {
	private NoticeApi            api = new ServiceFactory().create(NoticeApi.class);
	private RefreshListBinding binding;

	private ConsumerDialog dialog;
	private BaseQuickAdapter<NoticeMessageListBean.ListBean, BaseViewHolder> adapter;
	/**
	 * 1-based page sent as "pageNo". onLoadMore advances it before loading, and failed requests
	 * for later pages step it back.
	 */
	private int pageNo   = 1;
	/**
	 * When true, taps toggle selection, the bottom bar (relativeLayout) is visible and each row
	 * shows its select button.
	 */
	private boolean editMode = false;
	/**
	 * Rows shown by the adapter. A page-1 reply replaces the contents and later pages append to
	 * them; selection and deletion also read the selected flags from here.
	 */
	private ArrayList<NoticeMessageListBean.ListBean> messages;

	public NoticeMessageFragment2() {
		super();
		editMode = false;
		messages = new ArrayList<NoticeMessageListBean.ListBean>();
	}

	/**
	 * Checks the device by sn and productId and opens the detail screen only when the check
	 * returns "200"; any other code does nothing here.
	 */
	private void readAndOpenDetail(final NoticeMessageListBean.ListBean listBean) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("sn", listBean.deviceSn);
		hashMap.put("productId", listBean.productId);
		this.api.checkDevice(hashMap).subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(NoticeMessageFragment2.this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(
				getContext(), dialog
		) {
			@Override
			public void onNext(RespMsg<Object> respMsg) {
				super.onNext(respMsg);
				if ("200".equals(respMsg.code)) {
					openDeviceDetail(listBean);
				}
			}
		});
	}


	/**
	 * Sends the ids of every selected message in one "ids" list. On success it resets to page 1,
	 * reloads, and posts an Action event with data "1", the value deviceValueChange treats as a
	 * toggle; any other code shows the server message.
	 */
	@SuppressLint({ "AutoDispose" })
	private void deleteSelected() {
		ArrayList<Object> objects = new ArrayList<Object>();
		Iterator i = messages.iterator();
		while (i.hasNext()) {
			NoticeMessageListBean.ListBean bean = (NoticeMessageListBean.ListBean) i.next();
			if (bean.selected) {
				objects.add(bean.id);
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", objects);
		api.deleteMessages(map).doOnSubscribe(this.dialog).subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe((new CustomDisposableForJava<RespMsg<Object>>(
				getContext(), dialog
		) {
			@Override
			public void onNext(RespMsg<Object> o) {
				try {
					super.onNext(o);
					if ("200".equals(o.code)) {
						pageNo = 1;
						loadPage(1);
						// The flag passed with the event is simply the negation of editMode.
						BusEvent bus = new BusEvent<>("Event_Message_Event_Action", editMode ^ true);
						bus.data = "1";
						EventBusUtils.post(bus);
					} else {
						ToastUtils2.show(o.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils2.show(e.getMessage());
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				Logger.d("TAG", "" + e);
				ToastUtils2.show(e.getMessage());
			}
		}));
	}
	/**
	 * Leaving edit mode clears every selection, so the next edit session starts with nothing
	 * selected; notifyDataSetChanged rebinds the rows so their select buttons appear or hide.
	 */
	private void toggleEditMode() {
		editMode ^= true;
		binding.relativeLayout.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
		if (!this.editMode) {
			for (NoticeMessageListBean.ListBean bean : this.messages) {
				bean.selected = false;
			}
		}
		this.adapter.notifyDataSetChanged();
	}
	/**
	 * Does nothing when the list is empty. The popup's all-read option calls markAllRead, and its
	 * delete option posts an Action event with data "1".
	 */
	private void showMorePopup() {
		if (this.adapter.getData().size() == 0) {
			return;
		}
		MessageExPopup morePopup = new MessageExPopup(this.getContext());
		morePopup.showPopupWindow();
		morePopup.tvAllRead.setOnClickListener(v -> this.onMarkAllReadClick(morePopup, v));
		morePopup.tvDelete.setOnClickListener(v -> this.onCleanClick(morePopup, v));
	}
	/**
	 * type is the message type sent as "type"; the page always comes from pageNo.
	 */
	private void loadPage(final int type) {
		// pageNo is read here when the request is built, and again in the callbacks when the reply
		// arrives, so a change in between alters how the reply is applied.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("pageNo", pageNo);
		map.put("pageSize", 20);
		map.put("type", type);
		// Scoped to the view lifecycle because the callbacks use binding, which onDestroyView
		// clears.
		api.getMessageList(map).subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<NoticeMessageListBean>>(
				NoticeMessageFragment2.this.getContext(), dialog
		) {
			@Override
			public void onError(Throwable e) {
				// Both the refresh and the load-more indicators are closed, because either kind of
				// pull may have started this request.
				binding.refreshLayout.finishRefresh();
				binding.refreshLayout.finishLoadMore();
				super.onError(e);
				dialog.dismissLoading();
				// Rows already shown stay visible on error; the network-error status only replaces
				// an empty list.
				if (messages.isEmpty())       showNetError();
				finishLoading(pageNo);
				// Stepping back lets the next pull ask for the same page again: a failure on page
				// 3 leaves pageNo at 2, and the next load-more raises it to 3.
				if (pageNo > 1) {
					pageNo--;
				}
			}
			@Override
			public void onNext(RespMsg<NoticeMessageListBean> messageListBeanRespMsg) {
				binding.refreshLayout.finishRefresh();
				binding.refreshLayout.finishLoadMore();
				dialog.dismissLoading();
				try {
					super.onNext(messageListBeanRespMsg);
					hideStatus();
					if ("200".equals(messageListBeanRespMsg.code)) {
						// A page-1 reply replaces the list, so a refresh does not duplicate rows.
						if (pageNo == 1) {
							messages.clear();
						}
						messages.addAll(messageListBeanRespMsg.data.list);

						if (messages.size() == 0)   adapter.setEmptyView(R.layout.view_empty);

						adapter.notifyDataSetChanged();
						if (pageNo == 1) {
							binding.refreshLayout.finishRefresh();
						} else {
							binding.refreshLayout.finishLoadMore();
						}
						// A short page ends paging: 20 items keep load-more on, while 7 turn it
						// off. If the last page holds exactly 20, one more pull is allowed and
						// comes back short.
						if (messageListBeanRespMsg.data.list.size() < 20) {
							binding.refreshLayout.setNoMoreData(true);
						} else {
							binding.refreshLayout.setNoMoreData(false);
						}
					} else if (pageNo > 1) {
						pageNo--;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					finishLoading(pageNo);
				}
			}
		});
	}


	/**
	 * The bundle is attached with no entries.
	 */
	public static NoticeMessageFragment2 newInstance() {
		NoticeMessageFragment2 fragment = new NoticeMessageFragment2();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * On success every loaded row is marked read locally by setting isRead to 1, and the list is
	 * not reloaded.
	 */
	private void markAllRead() {
		api.readAllMessages().subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(NoticeMessageFragment2.this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(
				getContext(), dialog
		) {
			@Override
			public void onNext(RespMsg<Object> respMsg) {
				super.onNext(respMsg);
				if ("200".equals(respMsg.code)) {
					Iterator<NoticeMessageListBean.ListBean> iterator = adapter.getData().iterator();
					while (iterator.hasNext()) {
						iterator.next().isRead = 1;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = RefreshListBinding.inflate(inflater, container, false);
		return this.binding.getRoot();
	}
	// Toggles edit mode, or opens the action popup when a clean request arrives.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deviceValueChange(BusEvent<?> event) {
		// An Action event with data "2" matches neither branch and is ignored; any other data,
		// null included, toggles edit mode.
		if ("Event_Message_Event_Action".equals(event.type)) {
			Object data = event.data;
			if (data == null || !data.equals("2")) {
				this.toggleEditMode();
				return;
			}
		}

		if ("Event_Message_Event_Clean_Msg".equals(event.type)) {
			Object data = event.data;
			if (data != null && data.equals("1")) {
				this.showMorePopup();
			}
		}

	}
	/**
	 * Registers with EventBus, shows the loading dialog and requests the first page; this runs on
	 * each onViewCreated.
	 */
	private void initView() {
		EventBus.getDefault().register(this);
		this.dialog = new ConsumerDialog(this.getContext());
		this.adapter = new BaseQuickAdapter<NoticeMessageListBean.ListBean, BaseViewHolder>(
				R.layout.item_message, messages
		) {
			// In edit mode a tap toggles the selection; otherwise it marks the message read and opens it.
			private void onItemClick(final NoticeMessageListBean.ListBean item, BaseViewHolder helper, View v) {
				// One pass over messages toggles the row with the matching id and counts all
				// selected rows: with 2 already selected, tapping an unselected one posts 3 in the
				// Num event.
				if (NoticeMessageFragment2.this.editMode) {
					int n = 0;
					for (NoticeMessageListBean.ListBean bean : NoticeMessageFragment2.this.messages) {
						if (bean.id.equals(item.id)) {
							bean.selected = (bean.selected ^ true);
						}
						if (bean.selected) {
							++n;
						}
					}
					BusEvent bus = new BusEvent<>("Event_Message_Event_Num", NoticeMessageFragment2.this.editMode ^ true);
					bus.data = n;
					EventBusUtils.post(bus);
					this.notifyDataSetChanged();
					return;
				}
				// Unread messages go through markReadAndRefresh, which opens the detail only after
				// the read call succeeds.
				if (item.isRead == 0) {
					NoticeMessageFragment2.this.markReadAndRefresh(item, helper.getBindingAdapterPosition());
					return;
				}
				NoticeMessageFragment2.this.readAndOpenDetail(item);
			}

			@Override
			protected void convert(BaseViewHolder helper, final NoticeMessageListBean.ListBean item) {
				helper.setText(R.id.f_msg_ms, item.content);
				helper.getView(R.id.deal_tv).setVisibility(View.GONE);
				// Only the text before the first "T" in createTime is shown, so an ISO-style
				// timestamp displays just its date part.
				helper.setText(R.id.tv_time, item.createTime.split("T")[0]);
				// The unread dot is visible only while isRead is 0.
				helper.itemView.findViewById(R.id.read_dot).setVisibility(item.isRead != 0 ? View.INVISIBLE : View.VISIBLE);
				// The select button is hidden whenever edit mode is off.
				helper.setGone(R.id.select_btn, NoticeMessageFragment2.this.editMode ^ true);
				helper.setImageResource(R.id.select_btn, item.selected ? R.drawable.ic_selected : R.drawable.ic_unselected);
				// The listener is replaced on every bind, so a recycled row acts on the item it
				// currently shows.
				helper.itemView.setOnClickListener(null);
				helper.itemView.setOnClickListener(v -> this.onItemClick(item, helper, v));
			}

		};
		this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
		this.binding.recyclerView.setAdapter(this.adapter);

		// Long-press opens the more popup only outside edit mode; see onItemLongClick.
		adapter.setOnItemLongClickListener((f, v, p) -> this.onItemLongClick(f, v, p));

		binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
		this.binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
		this.binding.leftLayout.setOnClickListener(v -> this.selectAll(v));
		this.binding.rightLayout.setOnClickListener(v -> this.confirmDelete(v));
		// Load-more runs only on an explicit pull, not automatically when the list is scrolled to
		// its end.
		this.binding.refreshLayout.setEnableAutoLoadMore(false);
		this.dialog.setDismissible(false);
		this.dialog.showLoading();
		this.reloadFirstPage();
	}

	private void onMarkAllReadClick(final MessageExPopup morePopup, View view) {
		morePopup.dismiss();
		this.markAllRead();
	}

	private void onCleanClick(MessageExPopup morePopup, View view) {
		morePopup.dismiss();
		BusEvent bus = new BusEvent<>("Event_Message_Event_Action", NoticeMessageFragment2.this.editMode ^ true);
		bus.data = "1";
		EventBusUtils.post(bus);
	}

	/**
	 * Returns false in both branches; inside edit mode it does nothing else.
	 */
	private boolean onItemLongClick(BaseQuickAdapter adapter2, View x2, int position) {
		if (this.editMode) {
			return false;
		}
		this.showMorePopup();
		return false;
	}

	/**
	 * Advances pageNo first. reloadFirstPage passes 1 only as the type, so the request carries the
	 * new page number.
	 */
	private void onLoadMore(RefreshLayout refreshLayout) {
		++this.pageNo;
		this.reloadFirstPage();
	}

	/**
	 * Resetting pageNo makes the reply clear messages before the new rows are added.
	 */
	private void onRefresh(RefreshLayout refreshLayout) {
		this.pageNo = 1;
		this.loadPage(1);
	}

	/**
	 * Marks every row selected and posts the total as the Num count; it never deselects.
	 */
	private void selectAll(View v) {
		int n = 0;
		Iterator<NoticeMessageListBean.ListBean> iterator = this.messages.iterator();
		while (iterator.hasNext()) {
			iterator.next().selected = true;
			++n;
		}
		BusEvent bus = new BusEvent<>("Event_Message_Event_Num", editMode ^ true);
		bus.data = n;
		EventBusUtils.post(bus);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * With nothing selected the tap is ignored and no confirmation appears.
	 */
	private void confirmDelete(View v) {
		boolean selected = false;
		Iterator iterator = this.messages.iterator();
		while (iterator.hasNext()) {
			if (((NoticeMessageListBean.ListBean) iterator.next()).selected) {
				selected = true;
				break;
			}
		}
		if (!selected) {
			return;
		}

		(new ConfirmDialog(getContext(), null, getString(R.string.confirm_del_or_not1), getString(R.string.confirm), getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
			@Override
			public boolean onConfirm() {
				deleteSelected();
				return true;
			}

			@Override
			public boolean onCancel() {
				return true;
			}
		})).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getArguments();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.binding = null;
		// Pairs with the register call in initView, so there is one registration for each created
		// view.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initView();
	}

	private void reloadFirstPage() {
		this.loadPage(1);
	}

	/**
	 * The argument picks which indicator is closed with the failure flag: page 1 ends the refresh,
	 * any later page ends the load-more.
	 */
	private void finishLoading(int pageNo) {
		if (pageNo == 1) {
			this.binding.refreshLayout.finishRefresh(false);
			return;
		}
		this.binding.refreshLayout.finishLoadMore(false);
	}

	/**
	 * position is taken at tap time. On success the row is marked read and rebound to hide its
	 * dot, then the device check and the detail screen follow.
	 */
	private void markReadAndRefresh(NoticeMessageListBean.ListBean item, int position) {
		api.readMessage(item.id).subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(NoticeMessageFragment2.this, Lifecycle.Event.ON_DESTROY))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(
				getContext(), dialog
		) {
			@Override
			public void onNext(RespMsg<Object> object) {
				super.onNext(object);
				if ("200".equals(object.code)) {
					item.isRead = 1;
					NoticeMessageFragment2.this.adapter.notifyItemChanged(position);
					NoticeMessageFragment2.this.readAndOpenDetail(item);
				}
			}
		});
	}

	/**
	 * Skipped when the fragment has no activity. Only sn and productId are set on the DeviceBean
	 * that is sent as JSON under "bean".
	 */
	private void openDeviceDetail(NoticeMessageListBean.ListBean item) {
		if (getActivity() != null) {
			Intent i = new Intent(getActivity(), DrinkWaterDetailsActivity.class);
			Bundle bundle = new Bundle();
			DeviceBean deviceBean = new DeviceBean();
			deviceBean.sn = item.deviceSn;
			deviceBean.productId = item.productId;
			bundle.putString("bean", GsonUtils.toJson(deviceBean));
			i.putExtras(bundle);
			this.startActivity(i);
		}
	}

	@Override
	protected void onRetry(View view) {
		reloadFirstPage();
	}
}
