package testsupport;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.nv.env.CldNvBaseEnv;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK's data dir as this test's app has it (not the one an earlier test left cached). */
public final class DataDir {

    private DataDir() {
    }

    public static String fresh() {
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        CldBase.init(param);
        CldSdkCxt.setAppContext(param.ctx);
        CldSdkCxt.setAppPath(null);
        String path = CldNvBaseEnv.getAppPath();
        new File(path).mkdirs();
        return path;
    }

    /** Writes text to a file of the data dir. */
    public static File write(String name, String text) throws IOException {
        File file = new File(CldNvBaseEnv.getAppPath(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
