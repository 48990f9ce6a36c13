package cache;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elmetia.datakit.bean.ProductData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last product list from the server in the app's preferences, so the add-device screen
 * can show it before the request returns.
 */
public class ProductCache {

    private static final String KEY = "product_cache_list";
    private static final ProductCache INSTANCE = new ProductCache();

    public static ProductCache getInstance() {
        return INSTANCE;
    }

    /** The saved list; empty when nothing was saved. */
    public List<ProductData> getProducts() {
        String json = SPUtils.getInstance().getString(KEY, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        List<ProductData> list = GsonUtils.fromJson(json, new TypeToken<List<ProductData>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveProducts(List<ProductData> products) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(products));
    }
}
