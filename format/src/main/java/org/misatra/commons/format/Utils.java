/*
 * Renders nested maps and lists as brace-delimited text with one entry per line, lining up each
 * continuation line under the first entry of its brace. The map and list overloads recurse into
 * each other and share one StringBuilder. The int argument is the column of the current opening
 * brace, and appendIndent pads with indentUnit that many times.
 */
package org.misatra.commons.format;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Utils {
    
    /**
     * Indent unit written STEP times per level; changing it changes every indentation.
     */
    public static String indentUnit=" ";
    
    public static final int STEP=2;
    
    public static String map2String(Map<String, Object> map){
        StringBuilder sb=new StringBuilder();
        map2String(sb, 0, map);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static StringBuilder map2String(StringBuilder sb, final int i0, Map<String, Object> map) {
        Set<Map.Entry<String, Object>> set=map.entrySet();
        sb.append("{ ");
        int i=i0+STEP;
        boolean first=true;
        for(Map.Entry<String, ?> entry:set){
            String key=entry.getKey();
            Object val=entry.getValue();
            if(first)
                first=false;
            else{
                // Continuation lines indent by i0+STEP, which matches the column of the first key
                // after "{ ".
                sb.append(",").append("\n"); appendIndent(sb, i0+STEP);
            }
            sb.append(key);
            sb.append(" : ");
            int t=key.length()+3;
            if(val instanceof Map){
                map2String(sb, i+t, (Map<String, Object>) val);
            }else if(val instanceof List){
                map2String(sb, i+t, (List) val);
            }else
                sb.append(val);
        }
        sb.append(" }");
        return sb;
    }
    
    @SuppressWarnings("unchecked")
    public static StringBuilder map2String(StringBuilder sb, final int i0, List list) {
        sb.append("{ ");
        int i=i0+STEP;
        boolean first=true;
        for(Object obj:list){
            if(first)
                first=false;
            else{
                // Elements line up at i0+STEP, under the first element that follows "{ ".
                sb.append(",").append("\n"); appendIndent(sb, i);
            }
            if(obj instanceof Map){
                map2String(sb, i, (Map<String, Object>) obj);
            }else if(obj instanceof List){
                map2String(sb, i, (List) obj);
            }else{
                sb.append(obj);
            }
        }
        sb.append(" }");
        return sb;
    }

    public static void appendIndent(StringBuilder sb, int i) {
        for(int j=0;j<i;j++){
            sb.append(indentUnit);
        }
    }
   
}
