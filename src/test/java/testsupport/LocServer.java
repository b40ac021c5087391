/*
 * Starts the stub server and the SDK's online layer, then blocks until the init listener reports
 * registration; servingCell separately gives the phone's telephony manager one registered LTE
 * cell.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.belbetra.nv.online.CldOlsInitListener;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.init.CldOlsBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** The location server as the SDK reaches it: online layer up, device registered, "loc" address set. */
public final class LocServer {

    private LocServer() {
    }

    public static void start(String appPath) {
        // Runs first so the server address and domain table are in place before the online layer's
        // base env starts.
        Server.start();
        CldOlsInitListener listener = new CldOlsInitListener();
        AtomicBoolean registered = new AtomicBoolean();
        // Only the flag is set here; the Wait at the end fails after 15 seconds if the callback
        // never fires.
        listener.setCallBack(() -> registered.set(true));
        CldOlsBase.getInstance().initBaseEnv(Ols.param(listener, appPath));
        Ols.initService(appPath, false);
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        Wait.until(registered::get);
    }

    /** The phone's serving LTE cell. */
    public static void servingCell(int mcc, int mnc, int tac, int ci) {
        // setRegistered(true) marks the cell as serving, and the MNC is zero-padded to two digits,
        // so mnc 5 becomes "05".
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc(String.valueOf(mcc))
                        .setMnc(String.format("%02d", mnc)).setTac(tac).setCi(ci).build())
                .build();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(cell));
    }
}
