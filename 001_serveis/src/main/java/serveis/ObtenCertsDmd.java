package serveis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "peticio",
    "login",
    "psswd"
})
@XmlRootElement(name = "obtenCertsDmd")
public class ObtenCertsDmd {

    protected String peticio;
    protected String login;
    protected String psswd;

    public String getPeticio() {
        return peticio;
    }

    public void setPeticio(String value) {
        this.peticio = value;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        this.login = value;
    }

    public String getPsswd() {
        return psswd;
    }

    public void setPsswd(String value) {
        this.psswd = value;
    }

}
