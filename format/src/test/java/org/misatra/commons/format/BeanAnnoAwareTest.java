/*
 * Expects BeanAnnoAware to visit the @BeanField fields, inherited ones included, in index order,
 * one per call, and to return null once they run out.
 */
package org.misatra.commons.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.misatra.commons.format.annotation.BeanClass;
import org.misatra.commons.format.annotation.BeanElement;
import org.misatra.commons.format.annotation.BeanField;

public class BeanAnnoAwareTest {

    public static class Base {
        @BeanField(index = 2)
        private String tail = "t";
    }

    @BeanClass
    public static class Row extends Base {
        @BeanField(index = 0, element = @BeanElement(pattern = "%05d"))
        private Integer no = 42;
        @BeanField(index = 1)
        private String empty;
    }

    @Test
    public void walksIndexedFieldsAsStrings() {
        BeanAnnoAware a = new BeanAnnoAware(new Row());
        // String mode applies the pattern, so 42 with %05d gives 00042, and turns a null field
        // into "".
        assertEquals("00042", a.getNextValueForString());
        assertEquals("", a.getNextValueForString());
        assertEquals("t", a.getNextValueForString());
        assertNull(a.getNextValueForString());
    }

    @Test
    public void walksIndexedFieldValues() {
        BeanAnnoAware a = new BeanAnnoAware(new Row());
        // Value mode returns the raw Integer and keeps a null field as null, so a null can mean
        // either an empty field or the end.
        assertEquals(Integer.valueOf(42), a.getNextValue());
        assertNull(a.getNextValue());
        assertEquals("t", a.getNextValue());
        assertNull(a.getNextValue());
    }

    @Test
    public void refusesClassWithoutBeanClass() {
        // A class lacking @BeanClass is refused at construction.
        assertThrows(RuntimeException.class, () -> new BeanAnnoAware(new Base()));
    }
}
