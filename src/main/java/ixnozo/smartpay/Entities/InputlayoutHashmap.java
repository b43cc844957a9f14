package ixnozo.smartpay.Entities;

import java.util.HashMap;

/**
 * Typed form values keyed by each field's hint, passed between screens as JSON.
 */
public class InputlayoutHashmap {
    public HashMap<String, String> map;

    public InputlayoutHashmap(HashMap<String, String> map) {
        this.map = map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }
}
