/*
 * Maps each result's caption to its index in the list so a name can be looked up. The map is
 * rebuilt only when a different list object is passed. Lists are compared by reference, so a list
 * changed in place is not re-indexed. A name that no caption has gives -1.
 */
package com.garnevia.ptgapp.Utils;

import com.garnevia.ptgapp.Bean.MapInfo;

import java.util.HashMap;
import java.util.List;

//遍历Map查找对应键值记录，
//参数Map集合，key查找的名称
//funtion 检查key
public class FindNameForMap {

    private HashMap<String,Integer> map;
    private List<MapInfo.Result> results;

    public FindNameForMap(){
        map=new HashMap<>();
    }


    public int FindName(List<MapInfo.Result> Results,String name){

        if (results!=Results){

            results=Results;

            PutKet();

            return map.containsKey(name) ? map.get(name) : -1;

        }else{

            if (map==null){
                map=new HashMap<>();
                results=Results;
                PutKet();
            }

            return map.containsKey(name) ? map.get(name) : -1;

        }

    }

    private void PutKet() {
        int Size=results.size();
        map.clear();
        for (int i=0;i<Size;i++) {
            MapInfo.Result temp = results.get(i);
            // Later entries overwrite earlier ones, so a duplicate caption maps to its last index.
            map.put(temp.getCaption(),i);
        }
    }
}
