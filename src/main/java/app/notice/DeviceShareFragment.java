/*
 * Shows one of two device-share lists in a pull-to-refresh RecyclerView: devices the user shares
 * out, or devices shared to the user. newInstance stores the isSharedList argument and onCreate
 * reads it. onViewCreated builds the matching adapter in initView, then calls autoRefresh, whose
 * refresh listener runs loadCurrentList; onRetry runs the same load. Both loaders fill the adapter
 * only on a "200" response code and report the outcome to the refresh layout through
 * finishLoading. Outgoing rows open a detail screen by serial number, while incoming rows offer a
 * delete button that confirms, calls removeSharedDevice and drops the row on success.
 */
package app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.AnalyticsTracker;
import app.api.DeviceApi;
import app.binding.SmartRefreshBinding;
import dialog.ConfirmDialog;
import log.Logger;
import network.ServiceFactory;
import toast.ToastUtils2;

import base.http.rxandroid.CustomDisposableForJava;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.mine.DeviceShareManageDetailActivity;
import com.elmetia.datakit.bean.DeviceBean;
import com.elmetia.uikit.ui.dialog.ConsumerDialog;
import com.petlayson.common.http.RespMsg;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DeviceShareFragment extends BaseStatusFragment {
	/**
	 * True shows devices this user shares out; false, also the value when no arguments were set,
	 * shows devices shared to this user. It is set in onCreate, which runs before initView uses it
	 * to pick the adapter.
	 */
	private boolean                                   sharedList;
	/**
	 * Created in initView and handed to every request subscriber, so no request may start before
	 * initView has run.
	 */
	private ConsumerDialog                      dialog;
	private DeviceApi                           api     = new ServiceFactory().create(DeviceApi.class);
	private SmartRefreshBinding               binding;
	/**
	 * Assigned in initView to one of two adapter types depending on sharedList; the loaders and
	 * cancelShare all work on whichever one was built.
	 */
	private BaseQuickAdapter<DeviceBean, BaseViewHolder> adapter;


	/**
	 * Only the device serial number is passed to the detail screen, under the "sn" extra.
	 */
	private void openShareDetail(DeviceBean item) {
		Intent i = new Intent(this.requireContext(), DeviceShareManageDetailActivity.class);
		i.putExtra("sn", item.sn);
		this.startActivity(i);
	}

	public static DeviceShareFragment newInstance(boolean isShareList) {
		DeviceShareFragment fragment = new DeviceShareFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSharedList", isShareList);
		fragment.setArguments(bundle);
		return fragment;

	}

	/**
	 * Refresh and retry both come through here, so they always hit the endpoint that matches the
	 * list this fragment was created for.
	 */
	private void loadCurrentList() {
		if (this.sharedList) {
			this.loadSharedByMe();
			return;
		}
		this.loadSharedToMe();
	}

	/**
	 * The share is removed only from the confirm callback; the cancel callback sends no request.
	 */
	private void confirmCancelShare(final DeviceBean deviceBean) {
		(new ConfirmDialog(this.getActivity(), this.getString(R.string.tips), this.getString(R.string.confirm_cancel_share), this.getString(R.string.confirm), this.getString(R.string.cancel), new ConfirmDialog.ConfirmCallback() {
			@Override
			public boolean onConfirm() {
				DeviceShareFragment.this.cancelShare(deviceBean);
				return true;
			}

			@Override
			public boolean onCancel() {
				return true;
			}
		})).show();
	}

	/**
	 * Sends the serial as "deviceSn", with the dialog used both as the subscribe hook and by the
	 * subscriber. On a "200" code the row is removed from the adapter locally instead of reloading
	 * the list; any other code leaves the list as it is, and an exception while handling the reply
	 * is only logged.
	 */
	private void cancelShare(final DeviceBean deviceBean) {
		AnalyticsTracker.track("Event_Mobile_Click_Device_Share", deviceBean.sn, null);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("deviceSn", deviceBean.sn);
		api.removeSharedDevice(map).doOnSubscribe(DeviceShareFragment.this.dialog).subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<Object>>(
				DeviceShareFragment.this.getContext(), DeviceShareFragment.this.dialog
		) {
			@Override
			public void onNext(RespMsg<Object> objectRespMsg) {
				try {
					super.onNext(objectRespMsg);
					Logger.d("DeviceShareManagerFragment", "cancelShare : " + GsonUtils.toJson(objectRespMsg));
					if ("200".equals(objectRespMsg.code)) {
						ToastUtils2.show(DeviceShareFragment.this.getString(R.string.share_cancel_describe));
						DeviceShareFragment.this.adapter.remove(deviceBean);
					}
				} catch (Exception ex) {
					Logger.d("DeviceShareManagerFragment", "cancelShare catch: " + ex);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				Logger.d("DeviceShareManagerFragment", "cancelShare onError: " + e);
			}
		});
	}

	/**
	 * A failed load ends the refresh with the failure flag rather than the plain success call.
	 */
	private void finishLoading(boolean isSuccess) {
		if (isSuccess) {
			this.binding.refreshLayout.finishRefresh();
			return;
		}
		this.binding.refreshLayout.finishRefresh(false);
	}

	/**
	 * Loads devices other users share to this user. On error the rows already shown stay in place;
	 * the network-error status replaces them only when the adapter holds no data yet.
	 */
	private void loadSharedToMe() {
		api.queryOtherUserShareDevices().subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(
				this.getContext(), this.dialog
		) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				finishLoading(false);
				if (adapter.getData().isEmpty())    showNetError();
				Logger.d("DeviceShareManagerFragment", "getOtherShareToYouDeviceList onError: " + e);
			}

			@Override
			public void onNext(RespMsg<ArrayList<DeviceBean>> arrayListRespMsg) {
				try {
					Logger.d("DeviceShareManagerFragment", "getOtherShareToYouDeviceList： " + GsonUtils.toJson(arrayListRespMsg));
					super.onNext(arrayListRespMsg);
					// The status view is hidden before the code check, so a non-200 reply keeps
					// the previous rows visible and only marks the refresh as failed.
					hideStatus();
					if ("200".equals(arrayListRespMsg.code)) {
						// A null or empty list replaces the old rows with an empty list and shows
						// view_empty, instead of keeping stale rows.
						if (arrayListRespMsg.data == null || arrayListRespMsg.data.isEmpty()) {
							adapter.setList(new ArrayList<DeviceBean>());
							adapter.setEmptyView(R.layout.view_empty);
						} else {
							adapter.setList(arrayListRespMsg.data);
						}
						finishLoading(true);
					} else {
						finishLoading(false);
					}
				} catch (Exception ex) {
					Logger.d("DeviceShareManagerFragment", "getOtherShareToYouDeviceList catch: " + GsonUtils.toJson(arrayListRespMsg));
					finishLoading(false);
				}
			}
		});
	}

	/**
	 * Loads devices this user shares out. It follows the same steps as loadSharedToMe, except that
	 * an exception while handling the reply also installs the empty view.
	 */
	private void loadSharedByMe() {
		api.getSharingDevices().subscribeOn(rx.RxSchedulers.scheduler()).observeOn(rx.RxSchedulers.scheduler()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new CustomDisposableForJava<RespMsg<ArrayList<DeviceBean>>>(
				this.getContext(), this.dialog
		) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				finishLoading(false);
				Logger.d("DeviceShareManagerFragment", "getShareDeviceList onError: " + e);
				List<DeviceBean> beans = adapter.getData();
				if (beans.isEmpty()) {
					showNetError();
				}
			}

			@Override
			public void onNext(RespMsg<ArrayList<DeviceBean>> arrayListRespMsg) {
				try {
					Logger.d("DeviceShareManagerFragment", "getShareDeviceList： " + GsonUtils.toJson(arrayListRespMsg));
					super.onNext(arrayListRespMsg);
					hideStatus();
					if ("200".equals(arrayListRespMsg.code)) {
						if (arrayListRespMsg.data == null || arrayListRespMsg.data.isEmpty()) {
							adapter.setList(new ArrayList<DeviceBean>());
							adapter.setEmptyView(R.layout.view_empty);
						} else {
							adapter.setList(arrayListRespMsg.data);
						}
						finishLoading(true);
					} else {
						finishLoading(false);
					}
				} catch (Exception ex) {
					Logger.d("DeviceShareManagerFragment", "getShareDeviceList catch: " + ex);
					adapter.setEmptyView(R.layout.view_empty);
					finishLoading(false);
				}
			}
		});
	}

	/**
	 * Outgoing rows show the nickname and put shareCount into the label through %d; a tap anywhere
	 * on the row opens the share detail for that device.
	 */
	private void initSharedAdapter() {
		adapter = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.notice_share_item) {
			@Override
			protected void convert(BaseViewHolder helper, final DeviceBean item) {
				Logger.d("aaaaaaaavvvvvvv", ";;; " + item.nickName);
				((TextView) helper.itemView.findViewById(R.id.clay_view).findViewById(R.id.device_name)).setText(item.nickName);
				((TextView) helper.itemView.findViewById(R.id.clay_view).findViewById(R.id.share_tv)).setText(String.format("分享给%d人", item.shareCount));
				// The listener is set on every bind so a recycled row always opens the item it
				// currently shows.
				helper.itemView.setOnClickListener(v -> this.onItemClick(item, v));
			}

			private void onItemClick(DeviceBean item, View view) {
				DeviceShareFragment.this.openShareDetail(item);
			}
		};
	}

	/**
	 * Incoming rows react only to their delete button, not to a tap on the row; the button text is
	 * set from a string resource on each bind.
	 */
	private void initReceivedAdapter() {
		this.adapter = new BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.notice_share_receive_item) {
			private void onItemClick(DeviceBean item, View view) {
				DeviceShareFragment.this.confirmCancelShare(item);
			}

			@Override
			protected void convert(BaseViewHolder helper, final DeviceBean item) {
				((TextView) helper.itemView.findViewById(R.id.notice_lv).findViewById(R.id.device_name)).setText(item.nickName);
				((Button) helper.itemView.findViewById(R.id.notice_lv).findViewById(R.id.delete_btn)).setText(DeviceShareFragment.this.getString(R.string.device_share_receive_delete_clear));
				helper.itemView.findViewById(R.id.notice_lv).findViewById(R.id.delete_btn)
						.setOnClickListener(v -> this.onItemClick(item, v));
			}
		};
	}

	/**
	 * Creates the dialog and the adapter that every loader depends on, so it has to run before
	 * autoRefresh or onRetry can start a request.
	 */
	private void initView() {
		this.dialog = new ConsumerDialog(this.getContext());
		binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
		this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
		if (this.sharedList) {
			this.initSharedAdapter();
		} else {
			this.initReceivedAdapter();
		}
		this.binding.recyclerView.setAdapter(this.adapter);
		this.dialog.setDismissible(false);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = SmartRefreshBinding.inflate(inflater, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getArguments() != null) {
			this.sharedList = this.getArguments().getBoolean("isSharedList", false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is released with the view; finishLoading and autoRefresh dereference it, so
		// they only work while the view exists.
		this.binding = null;
		Logger.d("DeviceShareManagerFragment", "onDestroyView： ");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initView();
		// Fires the refresh listener instead of calling a loader directly, so the header animation
		// and the first load start together.
		this.autoRefresh();
	}

	private void onRefresh(RefreshLayout refreshLayout) {
		this.loadCurrentList();
	}

	private void autoRefresh() {
		this.binding.refreshLayout.autoRefresh();
	}

	@Override
	protected void onRetry(View view) {
		// Retry reloads whichever list sharedList selects.
		loadCurrentList();
	}
}
