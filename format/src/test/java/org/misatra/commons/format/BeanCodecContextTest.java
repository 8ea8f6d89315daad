/*
 * Drives the ClassCodec that BeanCodecContext builds from @BeanClass annotations. The codec turns
 * a bean into a map of strings, nested maps and lists, and decodes that map back into a new bean.
 * The annotations choose each key, an optional capital first letter, date and number patterns, and
 * the classes for nested beans and list items. The failure cases check the messages thrown for bad
 * annotations.
 */
package org.misatra.commons.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.misatra.commons.format.annotation.BeanClass;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanElementType;
import org.misatra.commons.format.annotation.BeanField;
import org.misatra.commons.format.codec.SimpleBeanCodecFactory;
import org.misatra.commons.format.codec.impl.ClassCodec;

public class BeanCodecContextTest {

    @BeanClass
    public static class Item {
        @BeanField(index = 0)
        private String code;
        @BeanField(index = 1)
        private Long qty;
    }

    @BeanClass
    public static class Order {
        /**
         * There is an index 2 but no index 1, yet the test still expects "title" (index 0) and
         * then "no" (index 2) at the front.
         */
        @BeanField(index = 2)
        private Integer no;
        @BeanField(index = 0, name = "title")
        private String name;
        /**
         * firstLetterUpper makes the key "Amount".
         */
        @BeanField(firstLetterUpper = true)
        private BigDecimal amount;
        @BeanField
        private Double rate;
        @BeanField
        private java.util.Date created;
        /**
         * An explicit pattern replaces the default date format for this field only.
         */
        @BeanField(element = @BeanElement(type = BeanElementType.date, pattern = "dd/MM/yyyy"))
        private java.util.Date day;
        @BeanField
        private Item main;
        /**
         * A list field needs its concrete collection class in element and its item class in
         * subElement; ListWithoutClz shows that leaving the first out is refused.
         */
        @BeanField(element = @BeanElement(clz = ArrayList.class), subElement = @BeanElement(clz = Item.class))
        private List<Item> items;
    }

    /**
     * Two fields sharing index 1 make the class unusable.
     */
    @BeanClass
    public static class SameIndex {
        @BeanField(index = 1)
        private String a;
        @BeanField(index = 1)
        private String b;
    }

    @BeanClass
    public static class ListWithoutClz {
        @BeanField(subElement = @BeanElement(clz = Item.class))
        private List<Item> items;
    }

    public enum Kind { A, B }

    @BeanClass
    public static class Mixed {
        @BeanField
        private Kind kind;
        @BeanField
        private int n;
        @BeanField
        private BigDecimal fine;
        /**
         * classType with clz makes the decoder build an Item even though the field is declared as
         * Object.
         */
        @BeanField(element = @BeanElement(type = BeanElementType.classType, clz = Item.class))
        private Object sub;
        @BeanField(element = @BeanElement(clz = ArrayList.class), subElement = @BeanElement(clz = java.util.Date.class))
        private List<java.util.Date> days;
    }

    /**
     * SimpleBeanCodecFactory supplies the codecs for each type, and a new context per test method
     * keeps anything it caches from carrying over.
     */
    private final BeanCodecContext ctx = new BeanCodecContext(new SimpleBeanCodecFactory());

    private static Item item(String code, Long qty) {
        Item i = new Item();
        i.code = code;
        i.qty = qty;
        return i;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void beanToMapAndBack() throws Exception {
        Order o = new Order();
        o.no = 7;
        o.name = "n";
        o.amount = new BigDecimal("1234.5");
        o.rate = 0.25;
        o.created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2020-01-02 03:04:05.006");
        o.day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2020-03-04");
        o.main = item("m", 1L);
        o.items = Arrays.asList(item("a", 2L), item("b", null));

        ClassCodec codec = ctx.getBeanClassInfo(Order.class).getCodec();
        Map<String, Object> map = codec.encode(o);
        // Indexed keys come first in index order, then the rest in name order, with "Amount" first
        // because its capital letter sorts before the lower-case names.
        assertArrayEquals(new Object[] { "title", "no", "Amount", "created", "day", "items", "main", "rate" },
                map.keySet().toArray());
        // Decimals without a pattern group thousands, so 1234.5 becomes "1,234.5".
        assertEquals("1,234.5", map.get("Amount"));
        // Dates without a pattern use yyyy-MM-dd HH:mm:ss.SSS, keeping the milliseconds.
        assertEquals("2020-01-02 03:04:05.006", map.get("created"));
        assertEquals("04/03/2020", map.get("day"));
        assertEquals("7", map.get("no"));
        // Nested beans become maps and list items become maps too, and a null qty stays null
        // inside its map.
        assertEquals("{code=m, qty=1}", map.get("main").toString());
        assertEquals("[{code=a, qty=2}, {code=b, qty=null}]", map.get("items").toString());

        Order back = (Order) codec.decode(map);
        assertEquals(o.no, back.no);
        assertEquals(o.name, back.name);
        // compareTo is used instead of equals because BigDecimal.equals also compares scale.
        assertEquals(0, o.amount.compareTo(back.amount));
        assertEquals(o.rate, back.rate);
        assertEquals(o.created, back.created);
        assertEquals(o.day, back.day);
        assertEquals("m", back.main.code);
        assertEquals(2, back.items.size());
        assertEquals(Long.valueOf(2), back.items.get(0).qty);
        assertNull(back.items.get(1).qty);

        // A bean of all nulls survives the round trip with null date, bean, list and decimal
        // rather than defaults.
        Order empty = (Order) codec.decode(codec.encode(new Order()));
        assertNull(empty.created);
        assertNull(empty.main);
        assertNull(empty.items);
        assertNull(empty.amount);
    }

    @Test
    public void enumsPrimitivesPreciseDecimalsAnnotatedClassesAndNullDates() {
        Mixed m = new Mixed();
        m.kind = Kind.B;
        m.n = 5;
        m.fine = new BigDecimal("0.123456");
        m.sub = item("s", 3L);
        ClassCodec codec = ctx.getBeanClassInfo(Mixed.class).getCodec();
        Map<String, Object> map = codec.encode(m);
        // A small decimal keeps all six places, "0.123456".
        assertEquals("0.123456", map.get("fine"));
        // The map is edited by hand so the Date list gets a null item next to a formatted one, and
        // the null decodes to null.
        map.put("days", Arrays.asList(null, "2020-01-02 03:04:05.006"));
        Mixed back = (Mixed) codec.decode(map);
        // The enum comes back from its name, the primitive int from its map value, and sub as an
        // Item.
        assertEquals(Kind.B, back.kind);
        assertEquals(5, back.n);
        assertEquals(0, m.fine.compareTo(back.fine));
        assertEquals(Long.valueOf(3), ((Item) back.sub).qty);
        assertNull(back.days.get(0));
    }

    @Test
    public void refusesBadAnnotations() {
        // Conflicting indexes and a list without element clz fail with these messages when the
        // class info is first requested, while a class without @BeanClass yields null.
        assertEquals("index=[1] conflict",
                assertThrows(RuntimeException.class, () -> ctx.getBeanClassInfo(SameIndex.class)).getMessage());
        assertEquals("listContentClassType must set!",
                assertThrows(RuntimeException.class, () -> ctx.getBeanClassInfo(ListWithoutClz.class)).getMessage());
        assertNull(ctx.getBeanClassInfo(String.class));
    }
}
