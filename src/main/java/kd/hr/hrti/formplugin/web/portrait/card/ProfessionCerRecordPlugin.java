/*
 * Fills a read-only card with three kinds of person records: professional titles from
 * hrpi_perprotitle, occupational qualifications from hrpi_perocpqual and patents from
 * hrpi_rsmpatinv. beforeBindData reads the person id from the parent form's custom parameters and
 * calls one builder per kind. Each builder fetches and sorts its records, writes the first two
 * into two model fields and joins any further ones into the page cache under the key of its
 * overflow label. beforeShowTips later reads that cache entry by the label's own key, so the cache
 * keys must stay equal to the control keys moreproti, moreproqua and morepatent.
 */
package kd.hr.hrti.formplugin.web.portrait.card;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.AfterShowTipsEvent;
import kd.bos.form.control.events.BeforeShowTipsEvent;
import kd.bos.form.control.events.TipsListener;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.hr.hrti.bussiness.application.external.HrtiExternalService;
import kd.hr.hrti.common.util.CommUtils;
import kd.hr.hrti.formplugin.formservice.FormCommonService;

/**
 * Description: 卡片-专业技术资格记录、职业资格记录、专利记录
 */
public class ProfessionCerRecordPlugin extends HRDynamicFormBasePlugin implements TipsListener {

    private static final Log LOG = LogFactory.getLog(ProfessionCerRecordPlugin.class);

    /**
     * All three overflow labels share this plugin as their tips listener; beforeShowTips tells
     * them apart by control key.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        Label moreProTiTips = this.getControl("moreproti");
        Label moreProQuaTips = this.getControl("moreproqua");
        Label morePatentTips = this.getControl("morepatent");
        moreProTiTips.addTipsListener(this);
        moreProQuaTips.addTipsListener(this);
        morePatentTips.addTipsListener(this);
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        FormShowParameter parentShowParameter = this.getView().getParentView().getFormShowParameter();
        Map<String, Object> customParams = parentShowParameter.getCustomParams();
        // Without a person id only the three overflow labels are hidden; the slot fields are left
        // unset.
        if (CollectionUtils.isEmpty(customParams) || Objects.isNull(customParams.get("person"))) {
            this.getView().setVisible(Boolean.FALSE, new String[] {"moreproti", "moreproqua", "morepatent"});
            return;
        }
        // The builders are independent: each reads its own records and sets only its own overflow
        // label's visibility, so their order does not matter.
        long perId = Long.parseLong(String.valueOf(customParams.get("person")));
        this.buildTitleInfo(perId);
        this.buildProQuaInfo(perId);
        this.buildPatentInfo(perId);
    }

    /**
     * Patents are ordered by ptstartdate; the patentname of the first two records goes into
     * patent1 and patent2, and the rest go into the morepatent cache entry.
     */
    private void buildPatentInfo(long perId) {
        HrtiExternalService externalService = new HrtiExternalService();
        List<Map<String, Object>> patent = externalService.listPersonAttachs(perId, "hrpi_rsmpatinv");
        boolean morePatentIsVisible = false;
        if (!CollectionUtils.isEmpty(patent)) {
            List<Map<String, Object>> sortPatentInfo =
                patent.stream().sorted(Comparator.comparing(item -> (Date)item.get("ptstartdate"), CommUtils.dateComparator()))
                    .collect(Collectors.toList());
            IPageCache pageCache = this.getPageCache();
            List<String> moreLabel = Lists.newArrayList();
            // With four records A, B, C, D: A fills the first slot and B the second, while C and D
            // are collected; at the last index "C、D" is cached and the flag turns true. With two
            // or fewer records nothing is cached and the flag stays false.
            for (int i = 0; i < sortPatentInfo.size(); i++) {
                if (i == 0) {
                    this.getModel().setValue("patent1", sortPatentInfo.get(i).get("patentname"));
                } else if (i == 1) {
                    this.getModel().setValue("patent2", sortPatentInfo.get(i).get("patentname"));
                } else {
                    morePatentIsVisible = true;
                    moreLabel.add((String)sortPatentInfo.get(i).get("patentname"));
                    if (i == sortPatentInfo.size() - 1) {
                        pageCache.put("morepatent", String.join("、", moreLabel));
                    }
                }
            }
        }
        // Runs for an empty list too, so the overflow label is hidden whenever there are at most
        // two records.
        this.getView().setVisible(morePatentIsVisible, new String[] {"morepatent"});
    }

    /**
     * Qualifications are first filtered to those still valid, then ordered by gettime;
     * qualification values fill proqua1, proqua2 and the moreproqua entry.
     */
    private void buildProQuaInfo(long perId) {
        HrtiExternalService externalService = new HrtiExternalService();
        List<Map<String, Object>> proQua = externalService.listPersonAttachs(perId, "hrpi_perocpqual");
        boolean moreProQuaIsVisible = false;
        if (!CollectionUtils.isEmpty(proQua)) {
            // Today's date is truncated before dayBefore compares expiration dates, so a
            // qualification expiring today passes while one that expired yesterday is dropped.
            Date currDate = HRDateTimeUtils.truncateDate(new Date());
            List<Map<String, Object>> filterProQua = proQua.stream()
                // 保留无固定期限、无过期时间或过期时间不早于当前日期的记录
                .filter(proQuaDetail -> ((boolean)proQuaDetail.get("isnofixedterm") || Objects.isNull(proQuaDetail.get("expirationdate"))
                    || !HRDateTimeUtils.dayBefore(proQuaDetail.get("expirationdate"), currDate)))
                .collect(Collectors.toList());
            // Sorting runs after filtering, so dropped records never take a slot or appear in the
            // overflow text.
            List<Map<String, Object>> sortProQuaInfo =
                filterProQua.stream().sorted(Comparator.comparing(item -> (Date)item.get("gettime"), CommUtils.dateComparator()))
                    .collect(Collectors.toList());
            IPageCache pageCache = this.getPageCache();
            List<String> moreLabel = Lists.newArrayList();
            for (int i = 0; i < sortProQuaInfo.size(); i++) {
                if (i == 0) {
                    this.getModel().setValue("proqua1", sortProQuaInfo.get(i).get("qualification"));
                } else if (i == 1) {
                    this.getModel().setValue("proqua2", sortProQuaInfo.get(i).get("qualification"));
                } else {
                    moreProQuaIsVisible = true;
                    moreLabel.add((String)sortProQuaInfo.get(i).get("qualification"));
                    if (i == sortProQuaInfo.size() - 1) {
                        pageCache.put("moreproqua", String.join("、", moreLabel));
                    }
                }
            }
        }
        this.getView().setVisible(moreProQuaIsVisible, new String[] {"moreproqua"});
    }

    /**
     * Titles are ordered by awardtime; professional values fill proti1, proti2 and the moreproti
     * entry, in the same slot-and-overflow pattern as the patent builder.
     */
    private void buildTitleInfo(long perId) {
        HrtiExternalService externalService = new HrtiExternalService();
        List<Map<String, Object>> proTi = externalService.listPersonAttachs(perId, "hrpi_perprotitle");
        boolean moreProTiIsVisible = false;
        if (!CollectionUtils.isEmpty(proTi)) {
            List<Map<String, Object>> sortProTiInfo =
                proTi.stream().sorted(Comparator.comparing(item -> (Date)item.get("awardtime"), CommUtils.dateComparator()))
                    .collect(Collectors.toList());
            IPageCache pageCache = this.getPageCache();
            List<String> moreLabel = Lists.newArrayList();
            for (int i = 0; i < sortProTiInfo.size(); i++) {
                if (i == 0) {
                    this.getModel().setValue("proti1", sortProTiInfo.get(i).get("professional"));
                } else if (i == 1) {
                    this.getModel().setValue("proti2", sortProTiInfo.get(i).get("professional"));
                } else {
                    moreProTiIsVisible = true;
                    moreLabel.add((String)sortProTiInfo.get(i).get("professional"));
                    // The joined text is stored once, at the last index, after every overflow name
                    // has been collected.
                    if (i == sortProTiInfo.size() - 1) {
                        pageCache.put("moreproti", String.join("、", moreLabel));
                    }
                }
            }
        }
        this.getView().setVisible(moreProTiIsVisible, new String[] {"moreproti"});
    }

    /**
     * Only the three overflow labels are handled; the cached text is null when its builder stored
     * nothing.
     */
    @Override
    public void beforeShowTips(BeforeShowTipsEvent evt) {
        FormCommonService formCommonService = new FormCommonService();
        String key = ((Control)evt.getSource()).getKey();
        if ("moreproti".equals(key) || "moreproqua".equals(key) || "morepatent".equals(key)) {
            formCommonService.showMoreLabel(evt, key, this.getPageCache().get(key));
        }
    }

    @Override
    public void afterShowTips(AfterShowTipsEvent afterShowTipsEvent) {
        LOG.info("kd.hr.hrti.formplugin.web.portrait.card.ProfessionCerRecordPlugin.afterShowTips(AfterShowTipsEvent)");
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
