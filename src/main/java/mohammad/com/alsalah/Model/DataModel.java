package mohammad.com.alsalah.Model;

/**
 * One drawer row: the icon's drawable id and the screen's name, read by DrawerItemCustomAdapter.
 */
public class DataModel {

    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
