/*
 * Fills a read-only portrait card with a person's project experience. beforeBindData takes the
 * person id from the parent form's custom parameters and fetches the hrpi_empproexp attachment
 * records. It orders them by start date and passes them as JSON to FormCommonService, which builds
 * rows in the hrti_projectexpinfo layout. The label3 tip text lives in the morelabel model field
 * set during binding, and beforeShowTips reads it when the tip opens.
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
 * Description: 卡片-项目经历
 */
public class ProjectExpPlugin extends HRDynamicFormBasePlugin implements TipsListener {

    private static final Log LOG = LogFactory.getLog(ProjectExpPlugin.class);

    /**
     * Without this registration beforeShowTips never fires for label3.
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
        // Missing parameters or a missing person id hide the data area and the three labels before
        // any lookup is made.
        if (CollectionUtils.isEmpty(customParams) || Objects.isNull(customParams.get("person"))) {
            this.getView().setVisible(Boolean.FALSE, new String[] {"dataflex", "label1", "label2", "label3"});
            return;
        }
        // The id is converted through its text form; a non-numeric value makes parseLong throw
        // NumberFormatException.
        long perId = Long.parseLong(String.valueOf(customParams.get("person")));
        List<Map<String, Object>> projectExpList = externalService.listPersonAttachs(perId, "hrpi_empproexp");
        // The records are fetched before the labels are set, but the label texts and the "+2"
        // count are fixed localized values that do not depend on them.
        IDataModel model = this.getModel();
        model.setValue("label1",
            ResManager.loadKDString("标签一", "ProjectExpPlugin_0", "hrmp-hrti-formplugin", new Object[0]));
        model.setValue("label2",
            ResManager.loadKDString("标签二", "ProjectExpPlugin_1", "hrmp-hrti-formplugin", new Object[0]));
        Label label3Control = this.getControl("label3");
        label3Control.setText("+2");
        // 存储 更多标签
        model.setValue("morelabel",
            ResManager.loadKDString("标签三、更多标签", "ProjectExpPlugin_2", "hrmp-hrti-formplugin", new Object[0]));
        if (!CollectionUtils.isEmpty(projectExpList)) {
            // startdate values are cast to Date and compared with CommUtils.dateComparator; the
            // stream yields a sorted copy and leaves the fetched list as it was.
            List<Map<String, Object>> sortProjectExpList =
                projectExpList.stream().sorted(Comparator.comparing(item -> (Date)item.get("startdate"), CommUtils.dateComparator()))
                    .collect(Collectors.toList());
            // With records present the empty placeholder is hidden, and the early return keeps the
            // data area and labels visible.
            this.getView().setVisible(false, new String[] {"emptyflex"});
            formCommonService.buildInfoDetailFlex(this.getView(), SerializationUtils.toJsonString(sortProjectExpList),
                "hrti_projectexpinfo");
            return;
        }
        // Reached when there are no records: the data area and labels are hidden and emptyflex is
        // left as it was.
        this.getView().setVisible(Boolean.FALSE, new String[] {"dataflex", "label1", "label2", "label3"});

    }

    /**
     * Feeds label3's tip with the text stored in morelabel during beforeBindData.
     */
    @Override
    public void beforeShowTips(BeforeShowTipsEvent evt) {
        FormCommonService formCommonService = new FormCommonService();
        formCommonService.showMoreLabel(evt, "label3", (String)this.getModel().getValue("morelabel"));
    }

    @Override
    public void afterShowTips(AfterShowTipsEvent afterShowTipsEvent) {
        LOG.info("kd.hr.hrti.formplugin.web.portrait.card.ProjectExpPlugin.afterShowTips(AfterShowTipsEvent)");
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
