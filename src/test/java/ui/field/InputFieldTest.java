/*
 * Exercises the fluent builders of InputField's Text, Email and Select variants: the withX calls
 * chain on the builder, and getField hands out the field built so far. The text test also checks
 * that a negative minimum length becomes 0, and that a field taken earlier keeps its values when
 * the builder changes afterwards.
 */
package ui.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class InputFieldTest {

    @Test
    public void textBuilderSetsFieldsAndClampsMinLength() {
        // withMinLength(-3) has to give 0 in the field, while the maximum of 20 is kept.
        InputField.Text.TextFieldBuilder builder = new InputField.Text.TextFieldBuilder()
                .withLabel("Name").withText("Ana").withMinLength(-3).withMaxLength(20);
        InputField.Text field = builder.getField();
        assertEquals("Name", field.getLabel());
        assertEquals("Ana", field.getText());
        assertEquals(0, field.getMinLength());
        assertEquals(20, field.getMaxLength());
        // No border color was set, so it stays null.
        assertNull(field.getBorderColor());

        // A field already taken keeps its values when the builder changes afterwards.
        builder.withText("Bea");
        assertEquals("Ana", field.getText());
        // A getField call after the change gives a field with the new text.
        assertEquals("Bea", builder.getField().getText());
    }

    @Test
    public void emailAndSelectBuildersSetTheirFields() {
        InputField.Email email = new InputField.Email.EmailFieldBuilder()
                .withEmail("a@b.c").withPlaceholder("mail").getField();
        assertEquals("a@b.c", email.getEmail());
        assertEquals("mail", email.getPlaceholder());

        List<SelectOption> options = List.of(new SelectOption("1", "One"), new SelectOption("2", "Two"));
        // withSelect takes a list; here it holds only the second option.
        InputField.Select select = new InputField.Select.SelectFieldBuilder()
                .withOptions(options).withSelect(Collections.singletonList(options.get(1))).withLabel("Pick").getField();
        // The options come back equal to the list passed in.
        assertEquals(options, select.getOptions());
        assertEquals("Two", select.getSelect().get(0).getLabel());
        assertEquals("Pick", select.getLabel());
    }
}
