// Stand-in for Minecraft's MutableComponent: a component whose style can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent extends Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    final String kind;
    final String value;
    final Object[] args;
    ChatFormatting color;
    boolean bold;
    boolean italic;

    MutableComponent(String kind, String value, Object... args) {
        this.kind = kind;
        this.value = value;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting f) {
        if (f == ChatFormatting.BOLD) bold = true;
        else if (f == ChatFormatting.ITALIC) italic = true;
        else color = f;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }

    @Override
    public String translationKey() { return kind.equals("translate") ? value : null; }

    @Override
    public List<ChatFormatting> formatting() {
        List<ChatFormatting> list = new ArrayList<>();
        if (color != null) list.add(color);
        if (bold) list.add(ChatFormatting.BOLD);
        if (italic) list.add(ChatFormatting.ITALIC);
        return list;
    }

    @Override
    public String getString() {
        if (kind.equals("text")) return value;
        if (kind.equals("keybind")) return keybindNames.apply(value);
        String format = Language.get(value);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int next = 0;
        int last = 0;
        try {
            while (m.find()) {
                out.append(format, last, m.start());
                last = m.end();
                if (m.group(0).equals("%%")) {
                    out.append('%');
                } else if (m.group(2).equals("s")) {
                    Object a = args[m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++];
                    out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
                } else {
                    return format;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return format;
        }
        return out.append(format.substring(last)).toString();
    }
}
