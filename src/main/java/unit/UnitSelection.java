package unit;

/**
 * The units the user has chosen, one slot per unit type (1 water volume, 2 water temperature,
 * 3 weight), each the JSON of the chosen UnitBean.UnitsBean, or null when none is stored.
 */
public class UnitSelection {
    public String unit1;
    public String unit2;
    public String unit3;
}
