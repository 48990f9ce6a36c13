package fragment;

import androidx.fragment.app.Fragment;

/**
 * The pages of the breed picker: tab 0 the built-in breeds, tab 1 the user's own breeds, each
 * across every pet type.
 */
public class PetVarietyFragmentFactory {

    public static Fragment create(int tab) {
        return VarietiesListFragment.newInstance(0, tab == 0 ? 0 : 1);
    }
}
