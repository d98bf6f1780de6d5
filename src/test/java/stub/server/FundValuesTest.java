package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues 62.5, 63.6, 63.7, 63.9 and 64.6: the WM pages' lists and values as a user reaches them against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FundValuesTest {
    /** Issue 62.5: S2600's list picker lists each category's entries (its menu node's children), and a picked one its products. */
    @Test
    public void s2600PickerCategoriesListTheirEntries() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            View start = app.top().view;
            assertTrue(ListsTest.tap(start, "自選一"));
            app.until("the picker", () -> AppRun.latestDialog() != null && ListsTest.texts(AppRun.latestDialog().getWindow().getDecorView()).contains("[信託]"));
            View picker = AppRun.latestDialog().getWindow().getDecorView();
            android.widget.ListView entries = picker.findViewById(R.id.quotes_list);
            String[][] categories = {{"自選清單", "國內股票型"}, {"境內基金", "新臺幣計價"}, {"境外基金", "美元計價"}, {"子帳戶", "台股"},
                    {"預設自選", "科技趨勢"}, {"信託", "特定金錢信託"}};
            for (String[] category : categories) {
                assertTrue(category[0], ListsTest.tap(picker, category[0]));
                app.until(category[0] + "'s entries", () -> entries.getAdapter() != null && entries.getCount() > 0
                        && ListsTest.rowTexts(entries, 0).contains("[" + category[1] + "]"));
            }
            entries.performItemClick(null, 0, 0); // 特定金錢信託: S2600 lists its products (0x20100003)
            app.until("the trust's products", () -> ListsTest.findList(start) != null
                    && ListsTest.items(ListsTest.findList(start)).contains("台灣精選成長基金")
                    && ListsTest.items(ListsTest.findList(start)).contains("環球科技創新基金A"));
        }
    }
}
