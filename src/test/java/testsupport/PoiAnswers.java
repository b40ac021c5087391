package testsupport;

import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;

import java.util.ArrayList;
import java.util.List;

/** A POI search's listener: keeps the last code and hands the results over one at a time. */
public class PoiAnswers implements CldOnPoiSearchResultListener {
    public int code;
    private CldSearchResult result;

    @Override
    public void onGetPoiSearchResult(int errCode, CldSearchResult res) {
        code = errCode;
        result = res;
    }

    /** Waits for the next result. */
    public CldSearchResult next() {
        Wait.until(() -> result != null);
        CldSearchResult answer = result;
        result = null;
        return answer;
    }

    public static List<String> names(List<CldPoiInfo> pois) {
        List<String> names = new ArrayList<>();
        pois.forEach(p -> names.add(p.name));
        return names;
    }
}
