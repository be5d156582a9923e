/*
 * Fills a read-only portrait card with a person's previous work experience. beforeBindData takes
 * the person id from the parent form's custom parameters and fetches the hrpi_preworkexp
 * attachment records. It orders them by start date and passes them as JSON to FormCommonService,
 * which builds detail rows in the hrti_preworkexpinfo layout. The label3 tip is wired in
 * registerListener and reads the text kept in the morelabel model field, so a tip only carries
 * that text once beforeBindData has stored it.
 */
package kd.hr.hrti.formplugin.web.portrait.card;

import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.AfterShowTipsEvent;
import kd.bos.form.control.events.BeforeShowTipsEvent;
import kd.bos.form.control.events.TipsListener;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.hr.hrti.bussiness.application.external.HrtiExternalService;
import kd.hr.hrti.common.util.CommUtils;
import kd.hr.hrti.formplugin.formservice.FormCommonService;

/**
 * Description: 卡片-工作经历
 */
public class PreWorkExpPlugin extends HRDynamicFormBasePlugin implements TipsListener {

    private static final Log LOG = LogFactory.getLog(PreWorkExpPlugin.class);

    /**
     * Subscribing here makes beforeShowTips fire for label3; without it the more-labels tip is
     * never filled.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        Label label3Control = this.getControl("label3");
        label3Control.addTipsListener(this);
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        HrtiExternalService externalService = new HrtiExternalService();
        FormCommonService formCommonService = new FormCommonService();
        FormShowParameter parentShowParameter = this.getView().getParentView().getFormShowParameter();
        Map<String, Object> customParams = parentShowParameter.getCustomParams();
        // With no parameters or no person id there is nothing to query, so the data area and all
        // three labels are hidden and loading stops.
        if (CollectionUtils.isEmpty(customParams) || Objects.isNull(customParams.get("person"))) {
            this.getView().setVisible(Boolean.FALSE, new String[] {"dataflex", "label1", "label2", "label3"});
            return;
        }

        // The label texts and the "+2" count below are fixed localized values, set before any
        // records are fetched and not derived from them.
        IDataModel model = this.getModel();
        model.setValue("label1",
            ResManager.loadKDString("标签一", "PreWorkExpPlugin_0", "hrmp-hrti-formplugin", new Object[0]));
        model.setValue("label2",
            ResManager.loadKDString("标签二", "PreWorkExpPlugin_1", "hrmp-hrti-formplugin", new Object[0]));
        Label label3Control = this.getControl("label3");
        label3Control.setText("+2");
        // 存储 更多标签
        model.setValue("morelabel",
            ResManager.loadKDString("标签三、更多标签", "PreWorkExpPlugin_2", "hrmp-hrti-formplugin", new Object[0]));
        // The id is turned into text first, so either a number or a string parameter is accepted;
        // a non-numeric value makes parseLong throw NumberFormatException.
        long perId = Long.parseLong(String.valueOf(customParams.get("person")));
        List<Map<String, Object>> preWorkExpList = externalService.listPersonAttachs(perId, "hrpi_preworkexp");
        if (!CollectionUtils.isEmpty(preWorkExpList)) {
            // startdate values are cast to Date and compared with CommUtils.dateComparator; a
            // record holding another type there fails with ClassCastException.
            List<Map<String, Object>> sortPreWorkExpList =
                preWorkExpList.stream().sorted(Comparator.comparing(item -> (Date)item.get("startdate"), CommUtils.dateComparator()))
                    .collect(Collectors.toList());
            // Records exist, so the empty placeholder is hidden and the sorted list is handed over
            // as a JSON string for the detail rows to be built.
            this.getView().setVisible(false, new String[] {"emptyflex"});
            formCommonService.buildInfoDetailFlex(this.getView(), SerializationUtils.toJsonString(sortPreWorkExpList),
                "hrti_preworkexpinfo");
            return;
        }
        // Reached only when the person has no records: the data area and labels are hidden while
        // emptyflex is left as it was.
        this.getView().setVisible(Boolean.FALSE, new String[] {"dataflex", "label1", "label2", "label3"});
    }

    /**
     * Shows the more-labels tip on label3 using the text beforeBindData stored in morelabel.
     */
    @Override
    public void beforeShowTips(BeforeShowTipsEvent evt) {
        FormCommonService formCommonService = new FormCommonService();
        formCommonService.showMoreLabel(evt, "label3", (String)this.getModel().getValue("morelabel"));
    }

    @Override
    public void afterShowTips(AfterShowTipsEvent afterShowTipsEvent) {
        LOG.info("kd.hr.hrti.formplugin.web.portrait.card.PreWorkExpPlugin.afterShowTips(AfterShowTipsEvent)");
    }

    /**
     * Forces view status so the card always opens read-only.
     */
    @Override
    public void preOpenForm(PreOpenFormEventArgs args) {
        super.preOpenForm(args);
        args.getFormShowParameter().setStatus(OperationStatus.VIEW);
    }

}
