/*
 * Holds one lazily created shared instance. Each recordShownTime call stores the current
 * wall-clock time in milliseconds under PREV_TIME. Callers must assign prefs before that call, or
 * it throws a NullPointerException.
 */
package tool.video.trueidcallername.callernamelocation.compass;

import android.content.SharedPreferences;

public class PreviousTimeStore {
    private static PreviousTimeStore instance=null;
    SharedPreferences prefs;

        public static PreviousTimeStore getInstance(){
            if(instance!=null){
                return instance;
            }else{
                instance=new PreviousTimeStore();
            }
            return instance;
        }

    /**
     * Whichever branch runs, the stored value ends equal to the time taken at entry.
     */
    public void recordShownTime(){
        long time=System.currentTimeMillis();
        if(!prefs.contains("PREV_TIME")) {
            prefs.edit().putLong("PREV_TIME", time).commit();
        }
        prefs.getLong("PREV_TIME",time);

        prefs.edit().putLong("PREV_TIME", time).commit();
    }
}
