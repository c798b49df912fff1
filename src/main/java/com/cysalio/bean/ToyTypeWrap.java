/*
 * Holds the list of home tabs parsed from the category answer.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * business/capsule/capsuleType: the home tabs.
 */
public class ToyTypeWrap {
    public List<ToyType> dollTypes;

    public List<ToyType> getDollTypes() {
        return dollTypes;
    }
}
