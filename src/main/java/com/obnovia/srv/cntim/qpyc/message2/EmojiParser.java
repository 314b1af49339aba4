/*
 * Turns emoji codes embedded in message text into bracketed text labels, as the notification code
 * does for plain text messages.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    /**
     * Matches f followed by three digits from 000 to 107, in any letter case, and anywhere in the
     * text, including inside longer words.
     */
    public static String emojiPattern = "f0[0-9]{2}|f10[0-7]";

    /**
     * The label at index n replaces the code f followed by n in three digits, so the 100 entries
     * cover f000 to f099.
     */
    public static String[] emojiTexts = { "[微笑]", "[伤心]", "[美女]", "[发呆]",
            "[墨镜]", "[哭]", "[害羞]", "[闭嘴]", "[睡]", "[快哭了]", "[囧]", "[怒]",
            "[调皮]", "[龇牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]",
            "[吐]", "[偷笑]", "[快乐]", "[好奇]", "[傲蛮]", "[饿]", "[累]", "[恐]",
            "[汗]", "[高兴]", "[闲]", "[努力]", "[骂]", "[疑问]", "[秘密]", "[晕]",
            "[发疯]", "[哀]", "[鬼]", "[打击]", "[bye]", "[擦汗]", "[抠]", "[鼓掌]",
            "[出糗]", "[恶搞]", "[左哼哼]", "[右哼哼]", "[打哈欠]", "[鄙视]",
            "[委屈]", "[难过]", "[坏]", "[亲亲]", "[吓]", "[可怜]", "[菜刀]",
            "[水果]", "[酒]", "[篮球]", "[乒乓]", "[咖啡]", "[吃饭]", "[猪头]",
            "[鲜花]", "[枯萎]", "[唇]", "[爱心]", "[心碎]", "[生日]", "[电]",
            "[炸弹]", "[小刀]", "[足球]", "[瓢虫]", "[便便]", "[月亮]", "[太阳]",
            "[礼物]", "[抱抱]", "[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]",
            "[勾引]", "[拳头]", "[差劲]", "[爱您]", "[NO]", "[OK]", "[爱情]",
            "[飞吻]", "[发抖]", "[怄火]", "[转圈]", "[磕头]", "[回头]", "[跳绳]",
            "[挥手]", "[激动]" };
    
    /**
     * 把内容中的表情转化为文字<[微笑]>
     * @param str
     * @return
     */
    public static String replaceEmoji(String str){
        Pattern pt = Pattern.compile(emojiPattern,Pattern.CASE_INSENSITIVE);
        Matcher matcher=pt.matcher(str);
        StringBuffer sb = new StringBuffer();
        boolean result = matcher.find();
        while (result) {
            StringBuffer group=new StringBuffer(matcher.group());
            // Drops the leading f so the digits parse as decimal. For example, f012 gives 12 and
            // becomes emojiTexts[12], [调皮]. f105 gives 105, past the last index, so the matched
            // code is written back unchanged.
            group.delete(0, 1);
            int i=Integer.parseInt(group.toString());
            matcher.appendReplacement(sb, i < emojiTexts.length ? emojiTexts[i] : Matcher.quoteReplacement(matcher.group()));
            result = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
