package kd.hr.hrti.bussiness.application.external;

import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * Description: 调用外部应用的服务
 */
public class HrtiExternalService {

    /**
     * The person's records of one person-info (hrpi) entity, each a map of field to value, asked of
     * the person-info app.
     */
    public List<Map<String, Object>> listPersonAttachs(long personId, String attachEntity) {
        return DispatchServiceHelper.invokeBizService("hrmp", "hrpi", "IHRPIPersonService", "listPersonAttachs",
            personId, attachEntity);
    }
}
