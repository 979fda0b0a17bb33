package com.lantevan.bug.bugcloudandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用 WebView 显示 Markdown 文本（问题描述）。
 * Shows Markdown as HTML in a WebView. The conversion is a small one of its own: headings, paragraphs,
 * fenced code, block quotes, lists, rules, and inline code, images, links, bold, italic and
 * strike-through. Raw HTML in the text is escaped, so it shows as text.
 */
public class MarkdownView extends WebView {

    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*\\s*$");
    private static final Pattern RULE = Pattern.compile("^\\s{0,3}([-*_])(\\s*\\1){2,}\\s*$");
    private static final Pattern BULLET = Pattern.compile("^\\s{0,3}[-*+]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\s{0,3}\\d+[.)]\\s+(.*)$");
    private static final Pattern CODE_SPAN = Pattern.compile("`([^`]+)`");
    private static final Pattern IMAGE = Pattern.compile("!\\[([^\\]]*)\\]\\(([^)\\s]+)[^)]*\\)");
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)[^)]*\\)");

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkDownText(String markdown) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%}pre{white-space:pre-wrap}</style></head><body>"
                + toHtml(markdown == null ? "" : markdown) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    static String toHtml(String markdown) {
        String[] lines = markdown.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1);
        StringBuilder html = new StringBuilder();
        List<String> paragraph = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            Matcher m;
            if (line.trim().startsWith("```")) {
                flushParagraph(paragraph, html);
                StringBuilder code = new StringBuilder();
                while (++i < lines.length && !lines[i].trim().startsWith("```")) {
                    code.append(escape(lines[i])).append('\n');
                }
                html.append("<pre><code>").append(code).append("</code></pre>\n");
            } else if (line.trim().isEmpty()) {
                flushParagraph(paragraph, html);
            } else if ((m = HEADING.matcher(line)).matches()) {
                flushParagraph(paragraph, html);
                int level = m.group(1).length();
                html.append("<h").append(level).append('>').append(inline(m.group(2))).append("</h").append(level).append(">\n");
            } else if (RULE.matcher(line).matches()) {
                flushParagraph(paragraph, html);
                html.append("<hr/>\n");
            } else if (line.trim().startsWith(">")) {
                flushParagraph(paragraph, html);
                StringBuilder quote = new StringBuilder();
                for (; i < lines.length && lines[i].trim().startsWith(">"); i++) {
                    quote.append(lines[i].trim().substring(1).replaceFirst("^ ", "")).append('\n');
                }
                i--;
                html.append("<blockquote>").append(toHtml(quote.toString())).append("</blockquote>\n");
            } else if (BULLET.matcher(line).matches() || NUMBERED.matcher(line).matches()) {
                flushParagraph(paragraph, html);
                Pattern item = BULLET.matcher(line).matches() ? BULLET : NUMBERED;
                String tag = item == BULLET ? "ul" : "ol";
                html.append('<').append(tag).append(">\n");
                for (; i < lines.length && (m = item.matcher(lines[i])).matches(); i++) {
                    html.append("<li>").append(inline(m.group(1))).append("</li>\n");
                }
                i--;
                html.append("</").append(tag).append(">\n");
            } else {
                paragraph.add(line.trim());
            }
        }
        flushParagraph(paragraph, html);
        return html.toString();
    }

    private static void flushParagraph(List<String> paragraph, StringBuilder html) {
        if (paragraph.isEmpty()) return;
        StringBuilder text = new StringBuilder();
        for (String line : paragraph) {
            if (text.length() > 0) text.append("<br/>\n");
            text.append(inline(line));
        }
        html.append("<p>").append(text).append("</p>\n");
        paragraph.clear();
    }

    /** Inline code, images and links are cut out first, so nothing inside them is formatted. */
    private static String inline(String text) {
        List<String> tokens = new ArrayList<>();
        String s = cut(CODE_SPAN, text, tokens, m -> "<code>" + escape(m.group(1)) + "</code>");
        s = escape(s);
        s = cut(IMAGE, s, tokens, m -> "<img src=\"" + m.group(2) + "\" alt=\"" + m.group(1) + "\"/>");
        s = cut(LINK, s, tokens, m -> "<a href=\"" + m.group(2) + "\">" + m.group(1) + "</a>");
        s = s.replaceAll("\\*\\*(?=\\S)(.+?)(?<=\\S)\\*\\*|(?<!\\w)__(?=\\S)(.+?)(?<=\\S)__(?!\\w)", "<strong>$1$2</strong>");
        s = s.replaceAll("\\*(?=\\S)(.+?)(?<=\\S)\\*|(?<!\\w)_(?=\\S)(.+?)(?<=\\S)_(?!\\w)", "<em>$1$2</em>");
        s = s.replaceAll("~~(?=\\S)(.+?)(?<=\\S)~~", "<del>$1</del>");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            s = s.replace("\u0000" + i + "\u0000", tokens.get(i));
        }
        return s;
    }

    private interface Token {
        String html(Matcher m);
    }

    private static String cut(Pattern pattern, String text, List<String> tokens, Token token) {
        Matcher m = pattern.matcher(text);
        StringBuffer rest = new StringBuffer();
        while (m.find()) {
            tokens.add(token.html(m));
            m.appendReplacement(rest, "\u0000" + (tokens.size() - 1) + "\u0000");
        }
        m.appendTail(rest);
        return rest.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
