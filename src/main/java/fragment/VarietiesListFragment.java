/*
 * Shows a two-level list: an outer adapter holds one row per letter group, and each row gets its
 * own inner adapter over that group's breeds. loadBreeds runs once when the view is created and
 * again on each pull. A successful response replaces the groups and rebuilds the side bar letters
 * from the same list in the same order, so a side-bar index is also an outer adapter position. The
 * binding exists only between onCreateView and onDestroyView, and the network callbacks check it
 * before touching views.
 */
package fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.petlayson.common.http.RespMsg;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.PetBrandListData;
import com.prilalin.pets.bean.PetTypeBean;
import com.syvotec.sidebar.SideBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.PetApi;
import app.binding.SideBarRefreshBinding;
import app.common.ImageLoader;
import base.http.rxandroid.CustomDisposableForJava;
import log.Logger;
import network.ServiceFactory;
import rx.RxSchedulers;

/**
 * 品种列表: the breeds of one pet type grouped by letter, with a letter side bar and pull to
 * refresh. Tapping a breed returns it to the hosting screen as result 1025 with "petTypeName",
 * "showPicUrl", "picUrl" and "petTypeId".
 */
public class VarietiesListFragment extends Fragment implements SideBarView.SideBarListener {
    private static final String ARG_PET_TYPE = "petType";
    private static final String ARG_CUSTOM = "custom";

    private SideBarRefreshBinding binding;
    private BaseQuickAdapter<PetBrandListData, BaseViewHolder> groupAdapter;
    private LinearLayoutManager layoutManager;
    private final List<String> letters = new ArrayList<>();
    /**
     * Built when the fragment is created, so it uses the base URL and interceptors HttpConfig
     * holds at that moment.
     */
    private final PetApi petApi = new ServiceFactory().create(PetApi.class);

    /**
     * @param petType the pet type whose breeds are listed; 0 lists every type's breeds
     */
    public static VarietiesListFragment newInstance(int petType) {
        // custom defaults to 0, the built-in breeds.
        return newInstance(petType, 0);
    }

    /**
     * @param custom 1 asks the server for the user's own breeds, 0 for the built-in ones
     */
    static VarietiesListFragment newInstance(int petType, int custom) {
        VarietiesListFragment fragment = new VarietiesListFragment();
        Bundle args = new Bundle();
        // Options travel in the arguments bundle, so they survive the system recreating the
        // fragment.
        args.putInt(ARG_PET_TYPE, petType);
        args.putInt(ARG_CUSTOM, custom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SideBarRefreshBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupAdapter = new BaseQuickAdapter<PetBrandListData, BaseViewHolder>(R.layout.item_pet_brand) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, PetBrandListData group) {
                holder.setText(R.id.tv_brand_initial, group.prefix);
                // A new inner adapter and layout manager are made on every bind, so a recycled row
                // never keeps the previous group's breeds.
                BaseQuickAdapter<PetTypeBean, BaseViewHolder> breeds = new BaseQuickAdapter<PetTypeBean, BaseViewHolder>(R.layout.item_pet_cat_dog, group.list) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder row, PetTypeBean breed) {
                        ImageLoader.loadImage(getContext(), breed.showPicUrl, (ImageView) row.getView(R.id.iv_pic));
                        row.setText(R.id.tv_type_name, breed.petTypeName);
                        row.itemView.setOnClickListener(v -> selectBreed(breed));
                    }
                };
                RecyclerView list = holder.getView(R.id.recycler_vertical);
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                list.setAdapter(breeds);
            }
        };
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(groupAdapter);
        binding.sideBar.setListener(this);
        binding.refreshLayout.setOnRefreshListener(layout -> loadBreeds());
        loadBreeds();
    }

    private void loadBreeds() {
        HashMap<String, Object> query = new HashMap<>();
        // A zero value sends no key at all. For example, newInstance(0, 1), as used by the
        // picker's tab 1, sends just {custom=1}, with no petType filter.
        int petType = requireArguments().getInt(ARG_PET_TYPE);
        if (petType != 0) {
            query.put("petType", petType);
        }
        if (requireArguments().getInt(ARG_CUSTOM) != 0) {
            query.put("custom", requireArguments().getInt(ARG_CUSTOM));
        }
        petApi.listPetTypes(query)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribeWith(new CustomDisposableForJava<RespMsg<ArrayList<PetBrandListData>>>(getContext(), false) {
                    @Override
                    public void onNext(RespMsg<ArrayList<PetBrandListData>> msg) {
                        super.onNext(msg);
                        // The response may arrive after onDestroyView has cleared binding; in that
                        // case the update is skipped rather than touching a destroyed view.
                        if (binding == null) {
                            return;
                        }
                        // The refresh indicator stops on any response. The list and letters change
                        // only for code "200" with data, so any other reply leaves the previous
                        // list shown.
                        binding.refreshLayout.finishRefresh();
                        if ("200".equals(msg.code) && msg.data != null) {
                            groupAdapter.setList(msg.data);
                            // Clearing first keeps repeated refreshes from piling up letters. One
                            // letter is added per group, in order.
                            letters.clear();
                            for (PetBrandListData group : msg.data) {
                                letters.add(group.prefix);
                            }
                            binding.sideBar.setLetters(letters);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (binding != null) {
                            // Ends the pull with a false result; the list keeps what it last
                            // showed.
                            binding.refreshLayout.finishRefresh(false);
                        }
                        Logger.d("TAG", "" + e);
                    }
                });
    }

    private void selectBreed(PetTypeBean breed) {
        // Finishing the host means this fragment expects to sit in a screen opened for a result.
        // requireActivity throws if the fragment is detached.
        Activity host = requireActivity();
        Intent result = new Intent();
        result.putExtra("petTypeName", breed.petTypeName);
        result.putExtra("showPicUrl", breed.showPicUrl);
        result.putExtra("picUrl", breed.picUrl);
        result.putExtra("petTypeId", breed.id);
        host.setResult(1025, result);
        host.finish();
    }

    @Override
    public void onTouchingChanged(SideBarView view, boolean touching) {
    }

    @Override
    public void onLetterSelected(SideBarView view, int position, float y, String letter) {
        // Snapping to start puts the chosen group's header at the top of the list, instead of
        // merely scrolling it into view. position is the side-bar index, which equals the group's
        // adapter position.
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree and makes late network callbacks skip their
        // view updates.
        binding = null;
    }
}
