/*
 * Caches a UnitSelection, stored as JSON, and the last room list in the unit_cache preferences.
 * getInstance builds a new manager whenever BaseApplication's context is not the one the current
 * instance was built with, and the stored selection is then read again. save writes the selection,
 * and when unit3 holds a weight unit with a symbol, it also stores that symbol under unit_weight
 * in SPUtils' default preferences.
 */
package unit;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.bean.UnitBean;

/**
 * Keeps on the device the units the user has chosen (one UnitSelection) and the last room list
 * shown on the Home tab. Saving a weight unit also makes its symbol the app's weight unit
 * ("unit_weight", which WeightFormatter reads).
 */
public class UnitManager {

    private static final String PREFS = "unit_cache";
    private static final String KEY_SELECTION = "unit_selection";
    private static final String KEY_ROOMS = "rooms";

    private static UnitManager instance;

    private final Context context;
    public UnitSelection selection;

    private UnitManager(Context context) {
        this.context = context;
        String json = prefs().getString(KEY_SELECTION, null);
        UnitSelection stored = json == null ? null : new Gson().fromJson(json, UnitSelection.class);
        // A missing key, or JSON that parses to null, gives a new UnitSelection with all three
        // slots null.
        selection = stored != null ? stored : new UnitSelection();
    }

    public static synchronized UnitManager getInstance() {
        Context context = BaseApplication.getContext();
        // The contexts are compared by identity, so a different application object rebuilds the
        // cache from preferences.
        if (instance == null || instance.context != context) {
            instance = new UnitManager(context);
        }
        return instance;
    }

    public void save(UnitSelection units) {
        selection = units;
        prefs().edit().putString(KEY_SELECTION, new Gson().toJson(units)).apply();
        // Only unit3 feeds the shared weight unit. unit1 and unit2 are stored in the selection
        // JSON only.
        if (units.unit3 != null) {
            UnitBean.UnitsBean weight = new Gson().fromJson(units.unit3, UnitBean.UnitsBean.class);
            if (weight != null && weight.symbol != null) {
                SPUtils.getInstance().put("unit_weight", weight.symbol);
            }
        }
    }

    public String getRooms() {
        // Returns an empty string when no rooms were ever saved.
        return prefs().getString(KEY_ROOMS, "");
    }

    public void saveRooms(String rooms) {
        prefs().edit().putString(KEY_ROOMS, rooms).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
