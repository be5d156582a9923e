// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.bos.servicehelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stands in for the service dispatch and the person-info app behind it: answers
 * listPersonAttachs(personId, entity) from the JSON file named by system property hrpi.data.
 */
public class DispatchServiceHelper {

    @SuppressWarnings("unchecked")
    public static <T> T invokeBizService(String cloud, String app, String service, String method, Object... params) {
        String call = cloud + "/" + app + "/" + service + "/" + method;
        // Unlike the platform, which dispatches the named service to its app, this stub answers
        // only this one call and throws for any other.
        if (!"hrmp/hrpi/IHRPIPersonService/listPersonAttachs".equals(call)) {
            throw new UnsupportedOperationException(call);
        }
        Map<String, List<Map<String, Object>>> data;
        try {
            data = new ObjectMapper().readValue(new File(System.getProperty("hrpi.data", "stubs/hrpi.json")),
                new TypeReference<Map<String, List<Map<String, Object>>>>() {});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : data.getOrDefault((String)params[1], Collections.emptyList())) {
            if (((Number)record.get("person")).longValue() == (Long)params[0]) {
                record.replaceAll((field, value) -> toDate(value));
                records.add(record);
            }
        }
        return (T)records;
    }

    private static Object toDate(Object value) {
        if (value instanceof String && ((String)value).matches("\\d{4}-\\d{2}-\\d{2}")) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse((String)value);
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return value;
    }
}
