/*
 * Combines freshly loaded list data with an existing list. One method counts the genuinely new
 * items, and the other merges the two lists, mostly in place.
 */
package com.jalrevo.moerfinance.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

    /**
     * 返回新数据的数量，新数据加在头部时先去掉已有数据中重复的部分
     * @param isHead 新的数组是否为加在头部的
     */
    public static <T>int countAfterRemoval(boolean isHead,List<T> oldList,List<T> newList){
        // For a head insert against a non-empty old list, newList itself loses items equal to ones
        // in oldList before counting. For example, old [a,b] and new [b,c] leave new as [c] and
        // return 1.
        if(newList == null){
            return 0;
        }else {
            if(oldList!=null&&oldList.size()!=0){
                if(isHead){
                    newList.removeAll(oldList);  // newList与oldList的差集
                }
                return newList.size();
            }else{
                return newList.size();
            }
        }
    }

    /**
     * Returns listLocal mutated in place, listRemote itself when local is null, or a new empty
     * list when both are null.
     */
    public static <T> List<T> mergeList(boolean isHead,List<T> listLocal , List<T> listRemote){
        if(listRemote == null){
            return listLocal==null?new ArrayList<T>():listLocal;
        }else if(listLocal==null){
            return listRemote;
        }else {
            if(listLocal.size()==0){
                listLocal.addAll(listRemote);
            }else{
                // A head merge removes the remote items from local and appends them at the end, so
                // local [a,b] with remote [b,c] becomes [a,b,c]. Otherwise local is refilled with
                // exactly the remote content.
                if(isHead){
                    listLocal.removeAll(listRemote);
                    listLocal.addAll(listRemote);
                }else{
                    listLocal.clear();
                    listLocal.addAll(listRemote);
                }
            }
            return listLocal;
        }
    }
}
