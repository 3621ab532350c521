/*
 * Holds seven display-name strings in one lazily created shared instance, so names stored through
 * the setters in one place can be read anywhere via getInstance.
 */
package mohammad.com.alsalah.HellperClass;

public class PrayerNameGlobals {
   private String Alfajer,SunRise,Althuhr,Alasser,SunSet,Almaqreb,Alishaa;
   /**
    * This single shared object is created on first request and kept for the life of the process.
    */
   private static PrayerNameGlobals instance;
    // Constructor is 'private'...
    private  PrayerNameGlobals() {

    }
    public String getAlfajer() {
        return Alfajer;
    }

    public void setAlfajer(String alfajer) {
        Alfajer = alfajer;
    }

    public String getSunRise() {
        return SunRise;
    }

    public void setSunRise(String sunRise) {
        SunRise = sunRise;
    }

    public String getAlthuhr() {
        return Althuhr;
    }

    public void setAlthuhr(String althuhr) {
        Althuhr = althuhr;
    }

    public String getAlasser() {
        return Alasser;
    }

    public void setAlasser(String alasser) {
        Alasser = alasser;
    }

    public String getSunSet() {
        return SunSet;
    }

    public void setSunSet(String sunSet) {
        SunSet = sunSet;
    }

    public String getAlmaqreb() {
        return Almaqreb;
    }

    public void setAlmaqreb(String almaqreb) {
        Almaqreb = almaqreb;
    }

    public String getAlishaa() {
        return Alishaa;
    }

    public void setAlishaa(String alishaa) {
        Alishaa = alishaa;
    }



    /**
     * The method is synchronized, so two threads calling at once cannot both see null and build
     * separate instances. All seven fields start as null until their setters are called.
     */
    public static synchronized PrayerNameGlobals getInstance(){
        if(instance==null){
            instance=new PrayerNameGlobals();
        }
        return instance;
    }

}
