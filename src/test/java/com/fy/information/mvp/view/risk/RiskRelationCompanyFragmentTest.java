/*
 * Follows one path from the risk board. Tapping the first risk's title opens DetailFragment.
 * Tapping the first relation row's punishable text opens RiskRelationCompanyFragment, and tapping
 * a company there opens FreeOptionStockSwitchFragment. What each screen shows is compared with
 * ServerProbe.detail for the same risk id: the punished company text, the group count, the first
 * group's label and the stock page's cid. data reads an adapter's list, so counts do not depend on
 * how many rows are laid out.
 */
package com.fy.information.mvp.view.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information;
import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The companies related to a risk, as the risk board opens them: a risk row, then its relation row in the detail; a company there opens its stock page. */
@RunWith(RobolectricTestRunner.class)
public class RiskRelationCompanyFragmentTest {

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aRisksRelationRowOpensTheServersRelatedCompaniesAndACompanyItsStock() throws Exception {
        UserSettings.setSignature("a-sign");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 3);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        RiskFragment board = Screen.shown(activity.getSupportFragmentManager(), RiskFragment.class);
        RecyclerView risks = board.getView().findViewById(R.id.rv_new_risk);
        Screen.waitFor(() -> !data(risks).isEmpty());
        // Lets the first load settle before tapping, so the row tapped is the one read below.
        Screen.run(1000);
        // The row's item is read before the tap, so its id can be used to query the server
        // afterwards.
        Information risk = (Information) data(risks).get(0);
        Screen.tapChild(risks, 0, R.id.tv_tittle);

        DetailFragment detail = Screen.shown(activity.getSupportFragmentManager(), DetailFragment.class);
        assertNotNull(detail);
        RecyclerView relations = detail.getView().findViewById(R.id.rv_relations);
        Screen.waitFor(() -> !data(relations).isEmpty());
        Screen.tapChild(relations, 0, R.id.tv_punishable);

        RiskRelationCompanyFragment related = Screen.shown(activity.getSupportFragmentManager(), RiskRelationCompanyFragment.class);
        assertNotNull(related);
        RecyclerView groups = related.getView().findViewById(R.id.rv_relation_company);
        Screen.waitFor(() -> !data(groups).isEmpty());
        // Queries the server directly for the same risk, giving expected values independent of the
        // app's views.
        JsonObject expected = ServerProbe.detail("detail/v2/relation", risk.get_id());
        TextView punished = related.getView().findViewById(R.id.tv_punish_company);
        // endsWith allows text before the company name in the view.
        assertTrue(punished.getText().toString().endsWith(expected.get("punishable").getAsString()));
        // The list must hold one adapter item per relation group.
        assertEquals(expected.getAsJsonArray("relationList").size(), data(groups).size());
        // Group 0 must be the risk's own company, labelled 本公司.
        PunishmentInfo.PunishmentData.RelationItem own = (PunishmentInfo.PunishmentData.RelationItem) data(groups).get(0);
        assertEquals("本公司", own.getLable());

        // a company of the list opens its stock page
        RecyclerView companies = groups.getChildAt(0).findViewById(R.id.rv_company);
        Screen.tapRow(companies, 0);
        FreeOptionStockSwitchFragment stock = Screen.shown(activity.getSupportFragmentManager(), FreeOptionStockSwitchFragment.class);
        assertNotNull(stock);
        // The stock page must receive the cid of the first stock listed in that group.
        assertEquals(own.getStockList().get(0).getCid(), stock.getArguments().getString("cid"));
    }
}
