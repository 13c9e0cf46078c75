/*
 * Generates Objective-C request methods for the iOS client, one text file per message code. Each
 * _NNNN method fills a map with msgType and placeholder fields, then passes it to write. write
 * recreates a file named after msgType in a fixed desktop folder and hands it to saveLog. saveLog
 * orders the fields by key through sortMapByKey and prints a post_NNNN method that builds a
 * dictionary, posts it and stores the JSON reply. No state is shared between calls, and main is
 * empty, so a generator method has to be invoked explicitly.
 */
package com.mirotro.pmsweb.messages;

import java.io.File;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Main {
    /**
     * The body is empty, so running the class writes nothing; output only appears when one of the
     * _NNNN methods is called.
     */
    public static void main(String[] args) {
    }

    /**
     * Every _NNNN method follows one pattern: the method suffix is repeated as the msgType string
     * (matching a MsgType request code, here UploadCrashFileMsg), every other field gets an
     * empty-string placeholder, and the map goes to write, which produces 4450.txt.
     */
    public static void _4450() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4450");
        param.put("userId", "");
        param.put("fileData", "");
        write(param);
    }

    public static void _4102() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4102");
        param.put("userId", "");
        param.put("userName", "");
        write(param);
    }

    /**
     * With nine keys, sorting gives createTime, imageDataList, imageIdList, imagePathList,
     * imageType, msgType, repairId, status, userId, so userId is last and its emitted value loses
     * its trailing comma.
     */
    public static void _4163() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4163");
        param.put("userId", "");
        param.put("repairId", "");
        param.put("createTime", "");
        param.put("status", "");
        param.put("imageType", "");
        param.put("imageIdList", "");
        param.put("imagePathList", "");
        param.put("imageDataList", "");
        write(param);
    }

    public static void _4104() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4104");
        param.put("userId", "");
        param.put("nickName", "");
        write(param);
    }

    public static void _4106() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4106");
        param.put("userId", "");
        param.put("oldPwd", "");
        param.put("newPwd", "");
        write(param);
    }

    public static void _4212() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4212");
        param.put("userId", "");
        param.put("complaintId", "");
        param.put("createTime", "");
        param.put("status", "");
        param.put("imageType", "");
        param.put("imageIdList", "");
        param.put("imagePathList", "");
        param.put("imageDataList", "");
        write(param);
    }

    /**
     * No userId key here, so every value is a string literal; the keys sort to avatar then
     * msgType, and the last line reads @"msgType": @"4100" with no comma.
     */
    public static void _4100() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4100");
        param.put("avatar", "");
        write(param);
    }

    public static void _2244() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "2244");
        param.put("userId", "");
        param.put("identifier", "");
        param.put("deviceIds", "");
        write(param);
    }

    public static void _4250() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4250");
        param.put("userId", "");
        param.put("mobileNo", "");
        param.put("houseCode", "");
        param.put("createTime", "");
        write(param);
    }

    public static void _4003() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4003");
        param.put("userId", "");
        write(param);
    }

    public static void _4001() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4001");
        param.put("loginName", "");
        param.put("password", "");
        param.put("deviceType", "");
        param.put("deviceCode", "");
        write(param);
    }

    /**
     * The "userId" value has no effect on the output, because saveLog replaces the userId and
     * sessionId values with stored user-default properties; sorted keys are msgType, sessionId,
     * userId.
     */
    public static void _4010() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4010");
        param.put("userId", "userId");
        param.put("sessionId", "");
        write(param);
    }

    public static void _4020() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4020");
        param.put("userId", "");
        param.put("getUserId", "");
        write(param);
    }

    public static void _4050() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4050");
        param.put("userId", "");
        param.put("paramCode", "");
        write(param);
    }

    public static void _4151() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4151");
        param.put("userId", "");
        param.put("createTime", "");
        write(param);
    }

    public static void _4155() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4155");
        param.put("repairId", "");
        param.put("commentTime", "");
        write(param);
    }

    /**
     * Only msgType is set, so the generated dictionary has a single entry, @"msgType": @"3900",
     * and that entry is also the last one, so it has no comma.
     */
    public static void _3900() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "3900");
        write(param);
    }

    public static void _4256() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4256");
        param.put("userId", "");
        param.put("outpassId", "");
        param.put("commentTime", "");
        write(param);
    }

    public static void _2246() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "2246");
        param.put("userId", "");
        param.put("identifier", "");
        write(param);
    }

    public static void _4270() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4270");
        param.put("userId", "");
        param.put("houseId", "");
        write(param);
    }

    public static void _4202() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4202");
        param.put("userId", "");
        write(param);
    }

    public static void _4200() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4200");
        param.put("userId", "");
        param.put("createTime", "");
        write(param);
    }

    public static void _4204() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4204");
        param.put("userId", "");
        param.put("complaintId", "");
        param.put("commentTime", "");
        write(param);
    }

    public static void _4008() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4008");
        param.put("userId", "");
        write(param);
    }

    public static void _4159() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4159");
        param.put("userId", "");
        param.put("commentId", "");
        write(param);
    }

    public static void _4260() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4260");
        param.put("userId", "");
        param.put("commentId", "");
        write(param);
    }

    public static void _4208() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4208");
        param.put("userId", "");
        param.put("commentId", "");
        write(param);
    }

    public static void _4254() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4254");
        param.put("userId", "");
        param.put("outpassId", "");
        write(param);
    }

    public static void _4252() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4252");
        param.put("userId", "");
        param.put("outpassId", "");
        write(param);
    }

    public static void _4161() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4161");
        param.put("userId", "");
        param.put("repairId", "");
        param.put("createTime", "");
        param.put("imageType", "");
        param.put("imageIdList", "");
        param.put("imagePathList", "");
        param.put("imageDataList", "");
        write(param);
    }

    public static void _4157() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4157");
        param.put("userId", "");
        param.put("comment", "");
        write(param);
    }

    public static void _4005() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4005");
        param.put("userId", "");
        param.put("manName", "");
        param.put("manType", "");
        param.put("brand", "");
        param.put("model", "");
        param.put("devicedId", "");
        param.put("pushToken", "");
        write(param);
    }

    public static void _4258() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4258");
        param.put("userId", "");
        param.put("comment", "");
        write(param);
    }

    public static void _4350() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4350");
        param.put("userId", "");
        param.put("feedback", "");
        write(param);
    }

    public static void _4210() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4210");
        param.put("userId", "");
        param.put("complaintId", "");
        param.put("createTime", "");
        param.put("status", "");
        param.put("imageType", "");
        param.put("imageIdList", "");
        param.put("imagePathList", "");
        param.put("imageDataList", "");
        write(param);
    }

    public static void _4206() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msgType", "4206");
        param.put("userId", "");
        param.put("comment", "");
        write(param);
    }

    /**
     * Creates the output folder if needed, replaces any earlier file for the same msgType, and
     * writes the generated method into it through saveLog.
     */
    private static void write(HashMap<String, Object> param) {
        // The file name comes from the msgType value by string concatenation; every caller here
        // sets msgType, so the name is the four-digit code, e.g. "4001" gives 4001.txt.
        String fileName = param.get("msgType") + "";
        // The folder is a fixed absolute Windows path; mkdirs creates any missing parent folders
        // on the first run.
        String mFilePath = "C:/Users/Administrator/Desktop/ios接口";
        File logFile = null;
        try {
            File path = new File(mFilePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            logFile = new File(mFilePath, fileName + ".txt");
            // An earlier run's file is removed first, so the file only ever holds the method
            // generated by the current call.
            if (logFile.exists()) {
                logFile.delete();
            }
            logFile.createNewFile();
            PrintWriter printWriter = new PrintWriter(logFile);
            saveLog(printWriter, fileName, param);
            printWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the path is printed even when nothing was
            // written.
            System.out.println("absolutePath: " + logFile.getAbsolutePath());
        }
    }

    // 按参数生成 iOS 端的请求方法代码
    private static void saveLog(PrintWriter printWriter, String funName, HashMap<String, Object> param) {
        // Sorting fixes both the order of the dictionary entries and which entry counts as last,
        // and only the last entry is printed without a comma. The map from write always contains
        // msgType, so sortMapByKey does not return null here.
        Map<String, Object> resMap = sortMapByKey(param);
        printWriter.println("-(void)post_" + funName + "{");
        printWriter.println("NSDictionary *dic = @{");
        // index counts entries from 1 so that index == size identifies the final entry; for _4001
        // the sorted keys are deviceCode, deviceType, loginName, msgType, password, and password
        // is the one printed without a comma.
        int size = resMap.size();
        int index = 1;
        for (Map.Entry<String, Object> entry : resMap.entrySet()) {
            String mapKey = entry.getKey();
            Object mapValue = entry.getValue();
            String key = "@" + "\"" + mapKey + "\"";
            String value = null;
            // These five keys are not taken from the map; each becomes a property read from the
            // app's stored user defaults, so the placeholder value put in the map is ignored.
            if (mapKey.equals("userId")) {
                value = "[GVUserDefaults standardUserDefaults].userId,";
            } else if (mapKey.equals("houseId")) {
                value = "[GVUserDefaults standardUserDefaults].houseId,";
            } else if (mapKey.equals("commId")) {
                value = "[GVUserDefaults standardUserDefaults].commId,";
            } else if (mapKey.equals("unitId")) {
                value = "[GVUserDefaults standardUserDefaults].unitId,";
            } else if (mapKey.equals("sessionId")) {
                value = "[GVUserDefaults standardUserDefaults].sessionId,";
            } else {
                // Every other key is emitted as an Objective-C string literal of the map value;
                // the empty placeholders become @"" and msgType becomes e.g. @"4003".
                value = "@" + "\"" + mapValue + "\",";
            }
            // replace removes every comma in the value text, not just the trailing one, so a map
            // value containing commas would lose them on the last entry only.
            if (index == size) {
                value = value.replace(",", "");
            }
            printWriter.println(key + ": " + value);
            index++;
        }
        printWriter.println("};");
        // After the dictionary, the generated method shows a loading toast, posts the dictionary,
        // hides the toast in the completion block and saves the raw JSON under the name Api plus
        // the message code.
        printWriter.println("toastShowLoading;");
        printWriter.println("[Http post:dic result:^(BOOL isSuccess, NSString * _Nonnull json) {");
        printWriter.println("//隐藏加载框");
        printWriter.println("toastHide;");
        printWriter.println("[YBModelFile createFileWithName:@\"Api" + funName + "\" data:json];");
        // The result-handling block is emitted as Objective-C comments, so the generated method
        // compiles without an Api<code>Response model class existing yet.
        printWriter.println("//if(isSuccess){");
        printWriter.println("//Api" + funName + "Response* model = [Api" + funName + "Response yy_modelWithJSON:json];");
        printWriter.println("//if([model.status isEqualToString:@\"1\"]){");
        printWriter.println("////正常");
        printWriter.println("//");
        printWriter.println("// }else{");
        printWriter.println("////失败");
        printWriter.println("//toastShowError(model.statusText);");
        printWriter.println("//}");
        printWriter.println("//}");
        printWriter.println("}];");
        printWriter.println("}");
    }

    /**
     * Returns a new TreeMap holding the same entries ordered by key, leaving the argument
     * untouched; a null or empty input gives null rather than an empty map.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Plain String.compareTo ordering, which is the same as a TreeMap's natural order: comparison
     * by character code, so an uppercase letter sorts before a lowercase one, e.g. deviceCode
     * before deviceType.
     */
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
